// Stand-in for the game's texture: a real GL texture name holding the uploaded pixels.
package net.minecraft.client.renderer.texture;

import static org.lwjgl.opengl.GL12.*;

import com.mojang.blaze3d.platform.NativeImage;

public abstract class AbstractTexture {
    private int id;

    public int getId() {
        return id;
    }

    public void close() {
        glDeleteTextures(id);
    }

    protected void upload(NativeImage image) {
        id = glGenTextures();
        glBindTexture(GL_TEXTURE_2D, id);
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, image.getWidth(), image.getHeight(), 0, GL_BGRA, GL_UNSIGNED_INT_8_8_8_8_REV, image.getPixels());
    }
}
