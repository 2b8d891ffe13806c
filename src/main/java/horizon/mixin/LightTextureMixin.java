/*
 * Replaces the float that updateLightTexture takes from the gamma option with the runtime's gamma
 * for it. The tests expect 16 in place of 0.5 while fullbright is on with a matching sidebar.
 */
package horizon.mixin;

import horizon.HorizonModRuntime;
import net.minecraft.client.renderer.LightTexture;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.Slice;

/** Fullbright: the gamma option's value, as the light texture reads it. */
@Mixin(LightTexture.class)
public abstract class LightTextureMixin {
    /**
     * The slice starts at the gamma() call, so ordinal 0 picks the first floatValue after it
     * rather than any earlier one.
     */
    @Redirect(method = "updateLightTexture",
            slice = @Slice(from = @At(value = "INVOKE", target = "Lnet/minecraft/client/Options;gamma()Lnet/minecraft/client/OptionInstance;")),
            at = @At(value = "INVOKE", target = "Ljava/lang/Double;floatValue()F", ordinal = 0))
    private float horizon$gamma(Double gamma) {
        return HorizonModRuntime.gamma(gamma.floatValue());
    }
}
