// Stand-in for the game's potion effect type.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public record MobEffect(Component getDisplayName) {
}
