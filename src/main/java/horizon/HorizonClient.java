/*
 * Wires the mod into the client. It registers a Right Shift key mapping whose queued clicks are
 * drained at the end of every client tick, each opening a mod management screen over the current
 * one. It also draws the HUD through the runtime on every HUD render, and drops incoming game chat
 * lines that HorizonUpdateNotices flags as update notices.
 */
package horizon;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

public final class HorizonClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        KeyMapping key = KeyBindingHelper.registerKeyBinding(
                new KeyMapping("key.horizon.mods", GLFW.GLFW_KEY_RIGHT_SHIFT, KeyMapping.Category.MISC));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued click, so two presses within one tick stack two
            // screens, the second with the first as its parent.
            while (key.consumeClick()) {
                client.setScreen(new HorizonModScreen(client.screen));
            }
        });
        // The tick counter argument is ignored, which is why callers can pass null for it.
        HudRenderCallback.EVENT.register((graphics, tick) -> HorizonModRuntime.hud(graphics));
        // ALLOW_GAME drops a message when a listener returns false, so only lines flagged as
        // update notices are dropped.
        ClientReceiveMessageEvents.ALLOW_GAME.register(
                (message, overlay) -> !HorizonUpdateNotices.technicalUpdate(message.getString()));
    }
}
