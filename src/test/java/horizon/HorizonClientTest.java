/*
 * Exercises the running mod through its runtime hooks and registered events on one client started
 * for the whole class. Tests that depend on settings first call mods, which saves the enabled set
 * through the runtime config and replaces the sidebar objective. That way each test's outcome does
 * not hang on what an earlier test enabled. Tests put back the open screen, the hidden-GUI flag
 * and the keys they hold.
 */
package horizon;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL11.*;

import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;

import horizon.HorizonModConfig.Mod;
import horizon.example.HorizonExample;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.*;
import net.minecraft.world.scores.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The in-game features, on the stand-in game that the example starts as the loader would start the mod. */
class HorizonClientTest {
    @TempDir
    static Path dir;
    static Minecraft client;

    @BeforeAll
    static void start() {
        client = HorizonExample.start(dir);
    }

    private static void mods(String sidebar, Mod... mods) throws Exception {
        // EnumSet.of(first, rest) needs at least one element, hence noneOf for the empty case.
        // Passing mods[0] again in the rest is harmless in a set.
        HorizonModRuntime.config().save(mods.length == 0 ? EnumSet.noneOf(Mod.class) : EnumSet.of(mods[0], mods));
        // The sidebar title decides the skyblock gating. An empty title never matches.
        client.level.getScoreboard().setDisplayObjective(DisplaySlot.SIDEBAR, new Objective(Component.literal(sidebar)));
    }

    private static List<String> hud() {
        // A fresh GuiGraphics per call records only this render's drawn strings, in draw order.
        GuiGraphics graphics = new GuiGraphics();
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, null);
        return graphics.drawn;
    }

    private static void click(int button, int action) {
        // Calls the runtime as MouseHandlerMixin would, so the position is irrelevant.
        HorizonModRuntime.mouse(new MouseButtonEvent(0, 0, button), action);
    }

    private static void leftAlt(String action) throws Exception {
        // Presses or releases the real left Alt through an external tool and requires exit code 0.
        assertEquals(0, new ProcessBuilder("xdotool", action, "Alt_L").start().waitFor());
        // Pumps GLFW events for up to about one second (20 × 0.05 s) so the window registers the
        // key change before the runtime is asked.
        for (int i = 0; i < 20; i++) glfwWaitEventsTimeout(.05);
    }

    @Test
    void hudDrawsEachModThatIsOn() throws Exception {
        mods("", Mod.values());
        // Duration -1 is shown as ∞, and amplifier 0 as level 1.
        client.player.getActiveEffects().add(new MobEffectInstance(Holder.direct(new MobEffect(Component.literal("Gece Görüşü"))), -1, 0));
        List<String> drawn = hud();
        // Index 2 is the wall clock, so only its HH:MM shape is checked before it is removed from
        // the comparison.
        assertTrue(drawn.remove(2).matches("\\d\\d:\\d\\d"));
        // Coordinates are floored: 12.5 gives 12 and -3.2 gives -4. Effect duration 2460 ticks is
        // 123 s, shown as 2:03, with amplifier 1 as level 2.
        assertEquals(List.of("60 FPS", "0 | 0 CPS", "42 ms", "XYZ 12 / 64 / -4", "W", "A", "S", "D", "SPACE", "Hız 2 · 2:03", "Gece Görüşü 1 · ∞"), drawn);
        // Without the player's entry, ping has no latency to show and prints a dash.
        client.player.connection.players.clear();
        mods("", Mod.PING);
        assertEquals(List.of("Ping: —"), hud());
        // A hidden GUI draws nothing, even with PING on.
        client.options.hideGui = true;
        assertEquals(List.of(), hud());
        client.options.hideGui = false;
        // Any open screen also suppresses the HUD.
        client.screen = new Screen(Component.literal("")) {};
        assertEquals(List.of(), hud());
        client.screen = null;
    }

    @Test
    void cpsCountsPressesWhilePlayingForOneSecond() throws Exception {
        mods("", Mod.CPS);
        // Left, right and left presses count. A release does not count, nor does a press with a
        // screen open or with the window hidden, so the result is 2 left and 1 right.
        click(GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        click(GLFW_MOUSE_BUTTON_RIGHT, GLFW_PRESS);
        click(GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        click(GLFW_MOUSE_BUTTON_LEFT, GLFW_RELEASE);
        client.screen = new Screen(Component.literal("")) {};
        click(GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        client.screen = null;
        glfwHideWindow(client.getWindow().handle());
        click(GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        glfwShowWindow(client.getWindow().handle());
        assertEquals(List.of("2 | 1 CPS"), hud());
        // Counts cover only the last second, so after 1000 ms both fall to 0.
        Thread.sleep(1000);
        assertEquals(List.of("0 | 0 CPS"), hud());
    }

    @Test
    void toggleSprintHoldsSprintWhileWalkingForward() throws Exception {
        mods("", Mod.SPRINT);
        KeyMapping sprint = client.options.keySprint;
        assertFalse(HorizonModRuntime.keyDown(sprint, false));
        // KeyMapping.set marks the mappings bound to W as held, which holds forward under default
        // bindings.
        KeyMapping.set(GLFW_KEY_W, true);
        // Holding forward makes sprint read as down even though its own key reports false, while
        // jump is unaffected.
        assertTrue(HorizonModRuntime.keyDown(sprint, false));
        assertFalse(HorizonModRuntime.keyDown(client.options.keyJump, false));
        // Left Shift, the default sneak key, stops the forced sprint.
        KeyMapping.set(GLFW_KEY_LEFT_SHIFT, true);
        assertFalse(HorizonModRuntime.keyDown(sprint, false));
        KeyMapping.set(GLFW_KEY_LEFT_SHIFT, false);
        mods("");
        // With SPRINT off, the original value passes through unchanged in both cases.
        assertFalse(HorizonModRuntime.keyDown(sprint, false));
        assertTrue(HorizonModRuntime.keyDown(sprint, true));
        // Releasing W keeps other tests from seeing forward held.
        KeyMapping.set(GLFW_KEY_W, false);
    }

    @Test
    void fullbrightOnlyOnSkyblock() throws Exception {
        // Formatting codes are stripped before matching, so the split and coloured title still
        // reads SkyBlock and contains skyblock in lower case.
        mods("§bSky§aBlock §7| Hub", Mod.BRIGHT);
        assertEquals(16, HorizonModRuntime.gamma(.5f));
        mods("§eBedWars", Mod.BRIGHT);
        assertEquals(.5f, HorizonModRuntime.gamma(.5f));
        // The title matches but BRIGHT is off, so gamma stays at 0.5.
        mods("SKYBLOCK");
        assertEquals(.5f, HorizonModRuntime.gamma(.5f));
    }

    @Test
    void freeLookWhileLeftAltIsHeld() throws Exception {
        mods("skyblock", Mod.PERSPECTIVE);
        LocalPlayer player = client.player;
        leftAlt("keydown");
        try {
            // While left Alt is held, first person becomes third person from behind.
            assertEquals(CameraType.THIRD_PERSON_BACK, HorizonModRuntime.cameraType(CameraType.FIRST_PERSON));
            // Mouse motion no longer rotates the player, who stays at yaw 0 and pitch 0.
            HorizonModRuntime.turn(player, 100, 200);
            assertEquals(List.of(0f, 0f), List.of(player.getYRot(), player.getXRot()));
            // The 100 and 200 of motion became camera offsets of 15 and 30 degrees, the same scale
            // the player turn shows at the end. Pitch 80 + 30 = 110 is clamped to 90.
            assertEquals(25, HorizonModRuntime.cameraYaw(10));
            assertEquals(30, HorizonModRuntime.cameraPitch(0));
            assertEquals(90, HorizonModRuntime.cameraPitch(80));
        } finally {
            // Releasing in finally keeps a failed assertion from leaving Alt held for later tests.
            leftAlt("keyup");
        }
        // After release the original camera type and yaw return, and turning moves the player
        // again.
        assertEquals(CameraType.FIRST_PERSON, HorizonModRuntime.cameraType(CameraType.FIRST_PERSON));
        assertEquals(10, HorizonModRuntime.cameraYaw(10));
        HorizonModRuntime.turn(player, 100, 200);
        assertEquals(List.of(15f, 30f), List.of(player.getYRot(), player.getXRot()));
    }

    @Test
    void chatDropsUpdateNoticesOnly() {
        ClientReceiveMessageEvents.AllowGame chat = ClientReceiveMessageEvents.ALLOW_GAME.invoker();
        assertFalse(chat.allowReceiveGameMessage(Component.literal("§c[FAWE] An update for FastAsyncWorldEdit is available."), false));
        // An ordinary chat line that mentions the same tag is kept, so the match needs more than
        // the tag.
        assertTrue(chat.allowReceiveGameMessage(Component.literal("<Steve> FAWE güncellendi mi?"), false));
    }

    @Test
    void smoothUiAndShellTextureLoadWithGl() {
        // Both checks depend on the GL context that start made current.
        assertTrue(HorizonSmoothUiRenderer.shaderReady());
        assertTrue(HorizonSmoothUiRenderer.fontReady());
        ResourceLocation shell = ResourceLocation.fromNamespaceAndPath("horizon", "shell");
        client.getTextureManager().register(shell, new HorizonModernShellTexture(shell));
        // Binds the uploaded shell texture so its level-0 size can be read back from GL.
        glBindTexture(GL_TEXTURE_2D, client.getTextureManager().getTexture(shell).getId());
        assertEquals(1440, glGetTexLevelParameteri(GL_TEXTURE_2D, 0, GL_TEXTURE_WIDTH));
        assertEquals(880, glGetTexLevelParameteri(GL_TEXTURE_2D, 0, GL_TEXTURE_HEIGHT));
    }
}
