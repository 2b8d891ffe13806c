// Stand-in for the game's LightTexture: only the target of a mixin here.
package net.minecraft.client.renderer;

public class LightTexture {
}
