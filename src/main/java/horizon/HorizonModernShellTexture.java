/*
 * Supplies the modern shell texture to the game's texture system by reading the PNG from the class
 * path rather than through the resource manager, so resource packs cannot replace it.
 */
package horizon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public final class HorizonModernShellTexture extends SimpleTexture {
    private static final String ASSET_PATH = "/assets/horizon/textures/gui/mod_management/modern_shell.png";

    public HorizonModernShellTexture(ResourceLocation location) {
        super(location);
    }

    @Override
    public TextureContents load(ResourceManager resourceManager) throws IOException {
        // The resource manager argument is ignored; the bytes always come from the jar, and no
        // metadata is passed.
        return new TextureContents(NativeImage.read(readResource(ASSET_PATH)), null);
    }

    /**
     * Reads the whole stream into memory in 8 KB chunks; a missing resource becomes an IOException
     * naming the path, instead of a later null failure.
     */
    private static byte[] readResource(String path) throws IOException {
        try (InputStream stream = HorizonModernShellTexture.class.getResourceAsStream(path)) {
            if (stream == null) {
                throw new IOException("Horizon modern mod management texture not found: " + path);
            }
            try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of stream; a zero-length read just writes nothing and the
                // loop continues.
                while ((read = stream.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
                return output.toByteArray();
            }
        }
    }
}
