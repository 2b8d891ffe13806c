// Stand-in for the game's key mappings; the host hands GLFW key presses and releases to set().
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int key;
    private boolean down;
    private int clicks;

    public record Category(String id) {
        public static final Category MISC = new Category("misc");
    }

    public KeyMapping(String name, int key, Category category) {
        this.key = key;
        ALL.add(this);
    }

    public static void set(int key, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key != key) continue;
            if (down) mapping.clicks++;
            mapping.down = down;
        }
    }

    public boolean isDown() {
        return down;
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /**
     * Casts the key code to a character, unlike the game, which returns the bound key's display
     * name.
     */
    public Component getTranslatedKeyMessage() {
        return Component.literal(String.valueOf((char) key));
    }
}
