// Stand-in for the game client (the game is the host and can't be had here): the state the mod reads, set up by the host.
package net.minecraft.client;

import java.io.File;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public int fps;
    private final Window window;
    private final TextureManager textureManager = new TextureManager();

    public Minecraft(File gameDirectory, Window window) {
        this.gameDirectory = gameDirectory;
        this.window = window;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public int getFps() {
        return fps;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /**
     * Only stores and inits the screen; given null with no world loaded, the game's setScreen
     * opens the title screen instead.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }
}
