// Stand-in for the game's texture loaded from a resource when the TextureManager registers it.
package net.minecraft.client.renderer.texture;

import java.io.FileNotFoundException;
import java.io.IOException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class SimpleTexture extends AbstractTexture {
    private final ResourceLocation location;

    public SimpleTexture(ResourceLocation location) {
        this.location = location;
    }

    /**
     * This always throws, while the game reads the image through the resource manager.
     */
    public TextureContents load(ResourceManager resourceManager) throws IOException {
        throw new FileNotFoundException(location.toString());
    }
}
