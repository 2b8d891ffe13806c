/*
 * Replaces the result of Options.getCameraType with the runtime's choice, given the original type.
 * The tests expect THIRD_PERSON_BACK for FIRST_PERSON while free look is held, and the original
 * type otherwise.
 */
package horizon.mixin;

import horizon.HorizonModRuntime;
import net.minecraft.client.CameraType;
import net.minecraft.client.Options;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Free look: the camera type while the camera is detached. */
@Mixin(Options.class)
public abstract class OptionsMixin {
    @Inject(method = "getCameraType", at = @At("RETURN"), cancellable = true)
    private void horizon$cameraType(CallbackInfoReturnable<CameraType> info) {
        info.setReturnValue(HorizonModRuntime.cameraType(info.getReturnValue()));
    }
}
