// Stand-in for the game's texture manager: registering a SimpleTexture loads and uploads it; a texture replaced under
// the same location is released.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public void register(ResourceLocation location, AbstractTexture texture) {
        try {
            if (texture instanceof SimpleTexture simple) simple.upload(simple.load(null).image());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        AbstractTexture replaced = textures.put(location, texture);
        if (replaced != null && replaced != texture) replaced.close();
    }

    public AbstractTexture getTexture(ResourceLocation location) {
        return textures.get(location);
    }
}
