/*
 * Hooks two points of MouseHandler. Every button event, press or release, reaches
 * HorizonModRuntime.mouse before the original handling. The call that turns the player in
 * turnPlayer is replaced by HorizonModRuntime.turn.
 */
package horizon.mixin;

import horizon.HorizonModRuntime;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** CPS counts the mouse buttons; free look takes the mouse's turn of the player. */
@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
    /**
     * HEAD sees every event, including ones made while a screen is open or the window is hidden.
     * The CPS test shows the runtime itself leaves those uncounted.
     */
    @Inject(method = "onButton", at = @At("HEAD"))
    private void horizon$mouse(long window, MouseButtonEvent event, int action, CallbackInfo info) {
        HorizonModRuntime.mouse(event, action);
    }

    @Redirect(method = "turnPlayer", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"))
    private void horizon$turn(LocalPlayer player, double dx, double dy) {
        // The original turn is not invoked here, so the player rotates only when the runtime turns
        // it.
        HorizonModRuntime.turn(player, dx, dy);
    }
}
