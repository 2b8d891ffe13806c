// Stand-in for the game's window: a real GLFW window made by the host, drawn at a GUI scale of 2.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public record Window(long handle) {
    public int getWidth() {
        int[] width = new int[1];
        GLFW.glfwGetFramebufferSize(handle, width, null);
        return width[0];
    }

    public int getHeight() {
        int[] height = new int[1];
        GLFW.glfwGetFramebufferSize(handle, null, height);
        return height[0];
    }

    /**
     * Fixed at 2, unlike the game, which uses the chosen GUI scale.
     */
    public int getGuiScaledWidth() {
        return getWidth() / 2;
    }

    public int getGuiScaledHeight() {
        return getHeight() / 2;
    }
}
