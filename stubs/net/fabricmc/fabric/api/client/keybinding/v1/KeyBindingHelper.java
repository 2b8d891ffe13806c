// Stand-in for Fabric API's KeyBindingHelper; the stand-in KeyMapping already joins the game's keys.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
    public static KeyMapping registerKeyBinding(KeyMapping mapping) {
        return mapping;
    }
}
