// Stand-in for the game's MouseHandler: only the target of a mixin here.
package net.minecraft.client;

public class MouseHandler {
}
