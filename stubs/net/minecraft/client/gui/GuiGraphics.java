// Stand-in for the game's GUI renderer (not rebuilt): it keeps the text and textures drawn so the host can read them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Fills are neither drawn nor recorded.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        drawn.add(text);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(texture + " " + x + "," + y + " " + width + "x" + height);
    }
}
