/*
 * Sends the two angles that Camera.setup passes to setRotation through the runtime, yaw as
 * argument 0 and pitch as argument 1. This lets the rendered view differ from the player's own
 * rotation.
 */
package horizon.mixin;

import horizon.HorizonModRuntime;
import net.minecraft.client.Camera;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Free look: the camera's yaw and pitch with the free look offsets. */
@Mixin(Camera.class)
public abstract class CameraMixin {
    @ModifyArg(method = "setup", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;setRotation(FF)V"), index = 0)
    private float horizon$yaw(float yaw) {
        return HorizonModRuntime.cameraYaw(yaw);
    }

    /**
     * Both handlers target the same call, and each replaces only its own argument index.
     */
    @ModifyArg(method = "setup", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;setRotation(FF)V"), index = 1)
    private float horizon$pitch(float pitch) {
        return HorizonModRuntime.cameraPitch(pitch);
    }
}
