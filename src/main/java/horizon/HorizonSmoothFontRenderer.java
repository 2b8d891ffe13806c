/*
 * Rasterizes characters 32 through 255 of a sans-serif font with AWT into a 1024x1024 image and
 * uploads it as one OpenGL texture. The constructor builds the atlas eagerly. `buildAtlas` lays
 * out the glyph cells and records each cell's pixel box and normalized texture coordinates,
 * `toRgba` reorders the pixels, and `uploadLinear` creates the texture with linear filtering. Any
 * failure along this path leaves `isReady()` false.
 */
package horizon;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.GL11;

public final class HorizonSmoothFontRenderer {
    /**
     * x and y are the cell's top-left corner in atlas pixels, and u0/v0/u1/v1 are the same box
     * divided by the atlas size.
     */
    private static final class Glyph {
        int x;
        int y;
        int w;
        int h;
        int advance;
        float u0;
        float v0;
        float u1;
        float v1;
    }

    /**
     * Keyed by character, with one entry for each code from 32 to 255.
     */
    private final Map<Character, Glyph> glyphs = new HashMap<>();
    private int textureId;
    private int atlasW;
    private int atlasH;
    private boolean ready;

    /**
     * The point size is rounded to whole points, so 18.4 gives 18. Both AWT and GL errors are
     * swallowed, leaving the renderer not ready.
     */
    public HorizonSmoothFontRenderer(float size) {
        try {
            Font font = new Font(Font.SANS_SERIF, Font.PLAIN, Math.round(size));
            buildAtlas(font);
            ready = true;
        } catch (Throwable ignored) {
            ready = false;
        }
    }

    public boolean isReady() {
        return ready;
    }

    private void buildAtlas(Font font) throws Exception {
        // The size is fixed, so the layout below must fit every glyph into these 1024x1024 pixels.
        atlasW = 1024;
        atlasH = 1024;
        BufferedImage image = new BufferedImage(atlasW, atlasH, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setFont(font);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        // Glyphs are drawn white on a transparent image, so the alpha channel carries the
        // anti-aliased coverage.
        g.setColor(Color.WHITE);
        FontMetrics metrics = g.getFontMetrics();

        int padding = 4;
        int x = padding;
        // drawString positions text by its baseline, so the first baseline sits one ascent down
        // and the glyph top lands at the padding.
        int y = metrics.getAscent() + padding;
        // Rows are separated by the font height plus padding on both sides.
        int lineHeight = metrics.getHeight() + padding * 2;

        // Rasterize printable Latin-1 characters into a single atlas, wrapping rows at the atlas width
        for (char c = 32; c < 256; c++) {
            // Zero-width characters still get a 1-pixel cell, so every cell has a nonzero box and
            // the cursor always advances.
            int advance = Math.max(1, metrics.charWidth(c));
            int h = metrics.getHeight();
            // The row wraps when the cell plus its gap would reach the right edge; with x=1010,
            // advance 10 and padding 4, 1010+10+8=1028 is at least 1024, so the glyph starts a new
            // row at x=4.
            if (x + advance + padding * 2 >= atlasW) {
                x = padding;
                y += lineHeight;
            }
            g.drawString(String.valueOf(c), x, y);

            Glyph glyph = new Glyph();
            glyph.x = x;
            // Stores the cell top rather than the baseline, so y and h describe the drawn box.
            glyph.y = y - metrics.getAscent();
            glyph.w = advance;
            glyph.h = h;
            glyph.advance = advance;
            // With x=4 and advance 10, u0=4/1024≈0.0039 and u1=14/1024≈0.0137.
            glyph.u0 = x / (float) atlasW;
            glyph.v0 = glyph.y / (float) atlasH;
            glyph.u1 = (x + advance) / (float) atlasW;
            glyph.v1 = (glyph.y + h) / (float) atlasH;
            glyphs.put(c, glyph);
            // An 8-pixel gap between cells keeps linear filtering from bleeding neighbouring
            // glyphs into each other.
            x += advance + padding * 2;
        }
        g.dispose();
        textureId = uploadLinear(image);
    }

    /**
     * Requires a current GL context and leaves the new texture bound to GL_TEXTURE_2D.
     * GL_CLAMP_TO_EDGE is read from GL12 because GL11 does not define it, and clamping keeps edge
     * samples from wrapping to the opposite side.
     */
    private int uploadLinear(BufferedImage image) throws Exception {
        Class<?> gl11 = Class.forName("org.lwjgl.opengl.GL11");
        Class<?> gl12 = Class.forName("org.lwjgl.opengl.GL12");
        int id = (Integer) gl11.getMethod("glGenTextures").invoke(null);
        gl11.getMethod("glBindTexture", int.class, int.class).invoke(null, GL11.GL_TEXTURE_2D, id);
        gl11.getMethod("glTexParameteri", int.class, int.class, int.class).invoke(null, GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        gl11.getMethod("glTexParameteri", int.class, int.class, int.class).invoke(null, GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        int clamp = (Integer) gl12.getField("GL_CLAMP_TO_EDGE").get(null);
        gl11.getMethod("glTexParameteri", int.class, int.class, int.class).invoke(null, GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, clamp);
        gl11.getMethod("glTexParameteri", int.class, int.class, int.class).invoke(null, GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, clamp);

        ByteBuffer buffer = toRgba(image);
        gl11.getMethod("glTexImage2D", int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, ByteBuffer.class)
                .invoke(null, GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, image.getWidth(), image.getHeight(), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
        return id;
    }

    /**
     * getRGB yields packed ARGB, and GL expects RGBA bytes, so alpha is written last. Rows are
     * written top row first, which GL addresses at v=0, so the v values computed from top-down
     * pixel rows match. LWJGL needs a direct buffer here.
     */
    private ByteBuffer toRgba(BufferedImage image) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                buffer.put((byte) ((argb >> 16) & 0xFF));
                buffer.put((byte) ((argb >> 8) & 0xFF));
                buffer.put((byte) (argb & 0xFF));
                buffer.put((byte) ((argb >> 24) & 0xFF));
            }
        }
        // Resets the position to 0 so GL reads the buffer from its start.
        buffer.flip();
        return buffer;
    }

    public int textureId() {
        return textureId;
    }
}
