// Stand-in for the game's options: the keys and settings the mod reads.
package net.minecraft.client;

import static org.lwjgl.glfw.GLFW.*;

public class Options {
    public boolean hideGui;
    public CameraType cameraType = CameraType.FIRST_PERSON;
    /**
     * Filed under MISC here; the game files these keys under movement.
     */
    public final KeyMapping keyUp = key("key.forward", GLFW_KEY_W), keyLeft = key("key.left", GLFW_KEY_A),
            keyDown = key("key.back", GLFW_KEY_S), keyRight = key("key.right", GLFW_KEY_D), keyJump = key("key.jump", GLFW_KEY_SPACE),
            keyShift = key("key.sneak", GLFW_KEY_LEFT_SHIFT), keySprint = key("key.sprint", GLFW_KEY_LEFT_CONTROL);

    private static KeyMapping key(String name, int key) {
        return new KeyMapping(name, key, KeyMapping.Category.MISC);
    }

    public CameraType getCameraType() {
        return cameraType;
    }
}
