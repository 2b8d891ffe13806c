/*
 * Gives static, lazily created access to a single rounded-rectangle shader and an 18-point smooth
 * font. The readiness checks call `init()` first, so the first check does the GL setup and needs a
 * current context. The blend and filtering helpers swallow every failure.
 */
package horizon;

import org.lwjgl.opengl.GL11;

public final class HorizonSmoothUiRenderer {
    private static final HorizonSdfRoundedShader ROUNDED = new HorizonSdfRoundedShader();
    private static HorizonSmoothFontRenderer font;
    /**
     * Set before setup runs, so a failed setup is not repeated on later calls.
     */
    private static boolean init;

    private HorizonSmoothUiRenderer() {
    }

    public static void init() {
        if (init) return;
        init = true;
        // The shader is set up before the font, and each records its own failure without blocking
        // the other.
        ROUNDED.init();
        font = new HorizonSmoothFontRenderer(18.0f);
    }

    public static boolean shaderReady() {
        init();
        return ROUNDED.isAvailable();
    }

    public static boolean fontReady() {
        init();
        return font != null && font.isReady();
    }

    /**
     * Standard alpha blending: the result is the source colour times its alpha plus the
     * destination times one minus that alpha.
     */
    public static void enableLinearBlend() {
        try {
            Class<?> gl11 = Class.forName("org.lwjgl.opengl.GL11");
            gl11.getMethod("glEnable", int.class).invoke(null, GL11.GL_BLEND);
            gl11.getMethod("glBlendFunc", int.class, int.class).invoke(null, GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Leaves textureId bound to GL_TEXTURE_2D after it returns.
     */
    public static void setLinearTextureFiltering(int textureId) {
        try {
            Class<?> gl11 = Class.forName("org.lwjgl.opengl.GL11");
            gl11.getMethod("glBindTexture", int.class, int.class).invoke(null, GL11.GL_TEXTURE_2D, textureId);
            gl11.getMethod("glTexParameteri", int.class, int.class, int.class).invoke(null, GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            gl11.getMethod("glTexParameteri", int.class, int.class, int.class).invoke(null, GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        } catch (Throwable ignored) {
        }
    }
}
