// Stand-in for Fabric API's HudRenderCallback; the host fires it when it draws the HUD.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(handlers -> (graphics, tick) -> handlers.forEach(h -> h.onHudRender(graphics, tick)));

    void onHudRender(GuiGraphics graphics, DeltaTracker tick);
}
