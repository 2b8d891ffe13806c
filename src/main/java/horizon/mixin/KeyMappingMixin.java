/*
 * Runs after every KeyMapping.isDown and replaces its result with HorizonModRuntime.keyDown for
 * that mapping and the original result. The runtime can therefore report a key as held when it is
 * not.
 */
package horizon.mixin;

import horizon.HorizonModRuntime;
import net.minecraft.client.KeyMapping;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Toggle sprint: the sprint key reads as held while the runtime says so. */
@Mixin(KeyMapping.class)
public abstract class KeyMappingMixin {
    @Inject(method = "isDown", at = @At("RETURN"), cancellable = true)
    private void horizon$isDown(CallbackInfoReturnable<Boolean> info) {
        // The cast through Object lets the mixin instance be passed as the target type.
        // getReturnValueZ reads the boolean unboxed.
        info.setReturnValue(HorizonModRuntime.keyDown((KeyMapping) (Object) this, info.getReturnValueZ()));
    }
}
