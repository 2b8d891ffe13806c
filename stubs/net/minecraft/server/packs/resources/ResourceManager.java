// Stand-in for the game's resource manager; the mod's textures read their own files.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
