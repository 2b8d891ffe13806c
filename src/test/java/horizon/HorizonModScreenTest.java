/*
 * Follows one session on the mod screen with its own client and temporary directory. Each step is
 * checked by painting the expected state at 1440x880 and comparing it pixel for pixel with the
 * texture the screen registered, and saves are checked in the file. The session covers an
 * unreadable file, tabs, the detail view, search, toggling, save, defaults, the HUD after leaving,
 * and minimizing.
 */
package horizon;

import static horizon.HorizonModPainter.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import java.nio.file.*;
import java.util.EnumSet;
import java.util.Set;

import horizon.HorizonModConfig.Mod;
import horizon.example.HorizonExample;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.*;
import net.minecraft.client.renderer.texture.DynamicTexture;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod management screen from Right Shift, checked on its painted panel and the saved file. */
class HorizonModScreenTest {
    @TempDir
    Path dir;
    Minecraft client;

    private void rightShift() {
        KeyMapping.set(GLFW_KEY_RIGHT_SHIFT, true);
        KeyMapping.set(GLFW_KEY_RIGHT_SHIFT, false);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private void assertPanel(Set<Mod> enabled, int tab, String query, String status, boolean error, Mod detail) {
        // NativeImage pixels and getRGB are compared as row-major int arrays of width 1440.
        int[] painted = ((DynamicTexture) client.getTextureManager().getTexture(HorizonModScreen.PANEL)).getPixels().getPixels();
        assertArrayEquals(paint(1440, 880, enabled, tab, query, status, error, detail).getRGB(0, 0, 1440, 880, null, 0, 1440), painted);
    }

    private void click(Box box) {
        HorizonExample.click(client, box);
    }

    @Test
    void playerChangesAndSavesPreferences() throws Exception {
        client = HorizonExample.start(dir);
        Path file = Files.createDirectories(dir.resolve("config")).resolve("horizon-mods.properties");
        Set<Mod> defaults = EnumSet.range(Mod.FPS, Mod.COORDS), changed = EnumSet.range(Mod.FPS, Mod.BRIGHT);
        // yes is neither true nor false, so loading fails and the screen shows the error with
        // defaults.
        Files.writeString(file, "FPS=yes\n");
        rightShift();
        String unreadable = "Mod tercihleri okunamadı; mevcut dosya korundu.";
        assertPanel(defaults, 0, "", unreadable, true, null);
        // Save also reads the config through the runtime and fails the same way, so the status and
        // the file stay unchanged.
        click(SAVE);
        assertPanel(defaults, 0, "", unreadable, true, null);
        assertEquals("FPS=yes\n", Files.readString(file));
        // Escape with no detail view closes the screen back to its null parent.
        client.screen.keyPressed(new KeyEvent(GLFW_KEY_ESCAPE, 0, 0));
        assertNull(client.screen);

        // With the file gone, loading succeeds with defaults.
        Files.delete(file);
        rightShift();
        click(tab(2));
        // On tab 2, card 0 is BRIGHT and is toggled on, while the info box of card 1 opens the
        // PERSPECTIVE detail.
        click(card(0));
        click(new Box(card(1).x() + 225, card(1).y() + 13, 18, 18));
        changed.remove(Mod.SPRINT);
        assertPanel(changed, 2, "", "", false, Mod.PERSPECTIVE);
        // With the detail open this click only closes it, so BRIGHT is not toggled back.
        click(card(0));
        click(tab(0));
        "fpsx".chars().forEach(c -> client.screen.charTyped(new CharacterEvent(c, 0)));
        client.screen.keyPressed(new KeyEvent(GLFW_KEY_BACKSPACE, 0, 0));
        assertPanel(changed, 0, "fps", "", false, null);
        // With query fps on tab 0, card 0 is FPS, which is turned off and then saved.
        click(card(0));
        click(SAVE);
        changed.remove(Mod.FPS);
        assertPanel(changed, 0, "fps", "Ayarlar kaydedildi.", false, null);
        // Saved lines follow declaration order.
        assertTrue(Files.readString(file).matches("(?s)FPS=false\nCPS=true\n.*BRIGHT=true\n.*"));

        // Defaults reset only the working set. The query stays, and nothing is saved.
        click(DEFAULTS);
        assertPanel(defaults, 0, "fps", "Varsayılan ayarlar yüklendi.", false, null);
        GuiGraphics graphics = new GuiGraphics();
        client.screen.render(graphics, 0, 0, 0);
        click(BACK);
        assertNull(client.screen);
        // The HUD draws into the same graphics after the panel blit. Defaults were not saved, so
        // FPS stays off and CPS comes first.
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, null);
        assertEquals("horizon:mod_management 0,0 720x440", graphics.drawn.get(0));
        assertEquals("0 | 0 CPS", graphics.drawn.get(1));

        rightShift();
        long window = client.getWindow().handle();
        // Iconifying needs a running window manager. Each click is followed by up to 0.1 s of
        // event pumping, for at most 50 tries.
        Process windowManager = new ProcessBuilder("matchbox-window-manager").start();
        try {
            for (int i = 0; i < 50 && glfwGetWindowAttrib(window, GLFW_ICONIFIED) == GLFW_FALSE; i++) {
                click(MINIMIZE);
                glfwWaitEventsTimeout(.1);
            }
            assertEquals(GLFW_TRUE, glfwGetWindowAttrib(window, GLFW_ICONIFIED));
        } finally {
            // The window manager is stopped in finally whether or not the assertion passed.
            windowManager.destroy();
        }
    }
}
