/*
 * Compiles and links a GLSL 150 program at runtime that draws anti-aliased rounded rectangles with
 * an optional border. The vertex stage maps pixel positions to clip space, and the fragment stage
 * shades each pixel from its signed distance to the rectangle edge. `init()` runs once, compiling
 * both stages through `compile()` and then linking them, and any failure only leaves
 * `isAvailable()` false. Callers check `isAvailable()` before using the handle from `program()`.
 */
package horizon;

import java.lang.reflect.Method;

import org.lwjgl.opengl.GL20;

public final class HorizonSdfRoundedShader {
    /**
     * Position is in pixels with the origin at the top left and y growing downward, so the y term
     * is flipped; with Viewport 800x600, (0,0) maps to (-1,1) and (800,600) maps to (1,-1).
     */
    public static final String VERTEX =
            "#version 150\n" +
            "in vec2 Position;\n" +
            "in vec2 LocalPos;\n" +
            "uniform vec2 Viewport;\n" +
            "out vec2 vLocal;\n" +
            "void main() {\n" +
            "  vLocal = LocalPos;\n" +
            "  vec2 ndc = vec2((Position.x / Viewport.x) * 2.0 - 1.0, 1.0 - (Position.y / Viewport.y) * 2.0);\n" +
            "  gl_Position = vec4(ndc, 0.0, 1.0);\n" +
            "}\n";

    /**
     * roundedBoxSDF is negative inside, zero on the edge and positive outside; for Size 100x40 and
     * Radius 8, the centre gives q=(-42,-12) and dist=-12-8=-20, so alpha is 1. GLSL leaves
     * smoothstep undefined when both edges are equal, so Softness must be positive. A BorderColor
     * alpha of 0 leaves the pure fill colour.
     */
    public static final String FRAGMENT =
            "#version 150\n" +
            "in vec2 vLocal;\n" +
            "out vec4 FragColor;\n" +
            "uniform vec2 Size;\n" +
            "uniform float Radius;\n" +
            "uniform float Softness;\n" +
            "uniform vec4 FillColor;\n" +
            "uniform vec4 BorderColor;\n" +
            "uniform float BorderWidth;\n" +
            "float roundedBoxSDF(vec2 p, vec2 b, float r) {\n" +
            "  vec2 q = abs(p) - b + vec2(r);\n" +
            "  return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;\n" +
            "}\n" +
            "void main() {\n" +
            "  vec2 halfSize = Size * 0.5;\n" +
            "  vec2 p = vLocal - halfSize;\n" +
            "  float dist = roundedBoxSDF(p, halfSize, Radius);\n" +
            "  float alpha = 1.0 - smoothstep(0.0, Softness, dist);\n" +
            "  float insideBorder = 1.0 - smoothstep(BorderWidth, BorderWidth + Softness, abs(dist));\n" +
            "  vec4 color = mix(FillColor, BorderColor, insideBorder * BorderColor.a);\n" +
            "  FragColor = vec4(color.rgb, color.a * alpha);\n" +
            "}\n";

    /**
     * Set before any GL work, so a failed attempt is never retried.
     */
    private boolean initialized;
    private boolean available;
    /**
     * Stays 0 if program creation throws before assignment.
     */
    private int program;

    public boolean isAvailable() {
        return available;
    }

    /**
     * Needs a current GL context; without one, the reflective calls throw and the shader is marked
     * unavailable.
     */
    public void init() {
        if (initialized) return;
        initialized = true;
        try {
            // GL20 is resolved reflectively so a missing LWJGL only disables the shader
            Class<?> gl20 = Class.forName("org.lwjgl.opengl.GL20");
            int vertexShader = compile(gl20, GL20.GL_VERTEX_SHADER, VERTEX);
            int fragmentShader = compile(gl20, GL20.GL_FRAGMENT_SHADER, FRAGMENT);
            Method createProgram = gl20.getMethod("glCreateProgram");
            Method attachShader = gl20.getMethod("glAttachShader", int.class, int.class);
            Method linkProgram = gl20.getMethod("glLinkProgram", int.class);
            Method getProgrami = gl20.getMethod("glGetProgrami", int.class, int.class);
            program = (Integer) createProgram.invoke(null);
            attachShader.invoke(null, program, vertexShader);
            attachShader.invoke(null, program, fragmentShader);
            linkProgram.invoke(null, program);
            // Availability depends only on the link status; compile failures already threw out of
            // `compile()`.
            available = (Integer) getProgrami.invoke(null, program, GL20.GL_LINK_STATUS) != 0;
        } catch (Throwable ignored) {
            // Reflective call failures arrive wrapped in InvocationTargetException and are
            // absorbed here too.
            available = false;
        }
    }

    /**
     * Returns the shader handle only when GL reports a successful compile; otherwise it throws, so
     * `init()` never links a broken stage.
     */
    private int compile(Class<?> glClass, int shaderType, String source) throws Exception {
        Method createShader = glClass.getMethod("glCreateShader", int.class);
        Method shaderSource = glClass.getMethod("glShaderSource", int.class, CharSequence.class);
        Method compileShader = glClass.getMethod("glCompileShader", int.class);
        Method getShaderi = glClass.getMethod("glGetShaderi", int.class, int.class);
        int shader = (Integer) createShader.invoke(null, shaderType);
        shaderSource.invoke(null, shader, source);
        compileShader.invoke(null, shader);
        if ((Integer) getShaderi.invoke(null, shader, GL20.GL_COMPILE_STATUS) == 0) {
            throw new IllegalStateException("Horizon shader compile failed");
        }
        return shader;
    }

    /**
     * Returns 0 until `init()` has created a program, and it still returns the handle when linking
     * failed.
     */
    public int program() {
        return program;
    }
}
