// Stand-in for the game's Camera: only the target of a mixin here.
package net.minecraft.client;

public class Camera {
}
