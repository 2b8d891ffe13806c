// The example plays the game's part (the game can't be had here): it opens a real GLFW window with a GL 3.2 core
// context, sets up the stand-in game, starts the mod as the loader would, then plays a short session and prints
// what each step gave.
package horizon.example;

import static org.lwjgl.glfw.GLFW.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.mojang.blaze3d.platform.Window;
import horizon.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.*;
import net.minecraft.world.scores.*;
import org.lwjgl.opengl.GL;

/**
 * Holds only static entry points. The tests build their clients through start and click, too.
 */
public final class HorizonExample {
    private HorizonExample() {
    }

    /** Opens the game's window, loads a world with a Skyblock sidebar and a player into it, and starts the mod. */
    public static Minecraft start(Path gameDirectory) {
        // Every window hint and window call needs GLFW started, so startup stops here when it
        // cannot.
        if (!glfwInit()) throw new IllegalStateException("GLFW did not start: no X display?");
        // These four hints apply to the next glfwCreateWindow and ask for a forward-compatible 3.2
        // core context.
        glfwWindowHint(GLFW_CONTEXT_VERSION_MAJOR, 3);
        glfwWindowHint(GLFW_CONTEXT_VERSION_MINOR, 2);
        glfwWindowHint(GLFW_OPENGL_PROFILE, GLFW_OPENGL_CORE_PROFILE);
        glfwWindowHint(GLFW_OPENGL_FORWARD_COMPAT, GLFW_TRUE);
        long handle = glfwCreateWindow(1440, 880, "Horizon", 0, 0);
        // The context must be current on this thread before GL.createCapabilities loads the GL
        // functions that texture and shader code use later.
        glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        // The config is saved under this directory, as main later reads
        // config/horizon-mods.properties from it.
        Minecraft client = new Minecraft(gameDirectory.toFile(), new Window(handle));
        // A fixed value, so the FPS line reads 60 FPS.
        client.fps = 60;
        client.level = new ClientLevel(new Scoreboard());
        // With formatting codes removed, the title contains skyblock, so fullbright and free look
        // may act.
        client.level.getScoreboard().setDisplayObjective(DisplaySlot.SIDEBAR, new Objective(Component.literal("§e§lSKYBLOCK")));
        client.player = new LocalPlayer(12.5, 64, -3.2);
        // Adds the player's own entry, keyed by UUID, with the value the ping line shows as 42 ms.
        client.player.connection.players.put(client.player.getUUID(), new PlayerInfo(42));
        // Duration 2460 ticks is 123 s, shown as 2:03, and amplifier 1 is shown as level 2.
        client.player.getActiveEffects().add(new MobEffectInstance(Holder.direct(new MobEffect(Component.literal("Hız"))), 2460, 1));
        // Registers the key mapping and the tick, HUD and chat callbacks that main fires by hand.
        new HorizonClient().onInitializeClient();
        return client;
    }

    /** A left click on the open screen at the middle of a box of the painter's 1440x880 layout. */
    public static void click(Minecraft client, HorizonModPainter.Box box) {
        // For example, a 720-wide screen over a 1440-wide layout gives a scale of 0.5.
        double scale = (double) client.screen.width / HorizonModPainter.WIDTH;
        // The centre uses integer halves of the box size. y is scaled by the width ratio too,
        // which only lands right while the screen keeps the layout's aspect ratio.
        client.screen.mouseClicked(new MouseButtonEvent((box.x() + box.w() / 2) * scale, (box.y() + box.h() / 2) * scale, GLFW_MOUSE_BUTTON_LEFT), false);
    }

    public static void main(String[] args) throws IOException {
        // Defaults to a relative run directory when no argument is given.
        Path run = Path.of(args.length > 0 ? args[0] : "run");
        Minecraft client = start(run);
        // The press queues a click on the Right Shift mapping, and the release leaves that click
        // queued.
        KeyMapping.set(GLFW_KEY_RIGHT_SHIFT, true);
        KeyMapping.set(GLFW_KEY_RIGHT_SHIFT, false);
        // The end-of-tick callback drains the click and opens the screen.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        System.out.println("Right Shift + tick opened: " + client.screen.getClass().getSimpleName());
        // On tab 0 with an empty query, card 0 is FPS, so its centre toggles it.
        click(client, HorizonModPainter.card(0));
        click(client, HorizonModPainter.SAVE);
        // Newlines become spaces so the file prints on one line.
        System.out.println("FPS card toggled and saved: " + Files.readString(run.resolve("config/horizon-mods.properties")).replace('\n', ' '));
        ((DynamicTexture) client.getTextureManager().getTexture(HorizonModScreen.PANEL)).getPixels().writeToFile(run.resolve("mod-screen.png"));
        System.out.println("Panel written to " + run.resolve("mod-screen.png"));
        // Close returns to the parent, which was null because no screen was open, so the next line
        // prints null.
        click(client, HorizonModPainter.CLOSE);
        System.out.println("Closed, open screen now: " + client.screen);
        // Presses go straight to the runtime, as the mouse mixin would pass them.
        for (int button : new int[] {GLFW_MOUSE_BUTTON_LEFT, GLFW_MOUSE_BUTTON_LEFT, GLFW_MOUSE_BUTTON_RIGHT}) {
            HorizonModRuntime.mouse(new MouseButtonEvent(0, 0, button), GLFW_PRESS);
        }
        GuiGraphics graphics = new GuiGraphics();
        // A fresh GuiGraphics collects the drawn strings, and the tick counter is unused, so null
        // is passed.
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, null);
        System.out.println("After 2 left clicks and 1 right click, the HUD drew: " + graphics.drawn);
        for (String line : new String[] {"§e(FAWE) An update for FastAsyncWorldEdit is available.", "<Steve> selam!"}) {
            // The first line is an update notice and is dropped. The ordinary chat line is kept.
            boolean shown = ClientReceiveMessageEvents.ALLOW_GAME.invoker().allowReceiveGameMessage(Component.literal(line), false);
            System.out.println("Chat \"" + line + "\": " + (shown ? "shown" : "dropped"));
        }
        // Ends GLFW along with the window and its context, so no GL work can follow.
        glfwTerminate();
    }
}
