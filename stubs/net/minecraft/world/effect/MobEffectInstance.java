// Stand-in for the game's active potion effect; a duration of -1 ticks is infinite.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> getEffect, int getDuration, int getAmplifier) {
    public boolean isInfinite() {
        return getDuration == -1;
    }
}
