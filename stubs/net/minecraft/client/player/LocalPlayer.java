// Stand-in for the game's local player: position, rotation, effects and connection.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.effect.MobEffectInstance;

public class LocalPlayer {
    public final ClientPacketListener connection = new ClientPacketListener();
    private final UUID uuid = UUID.randomUUID();
    private final Collection<MobEffectInstance> effects = new ArrayList<>();
    /**
     * Position is fixed at construction here, unlike the game's player, whose position changes as
     * it moves.
     */
    private final double x, y, z;
    private float yRot, xRot;

    public LocalPlayer(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void turn(double dx, double dy) {
        yRot += (float) (dx * .15);
        xRot = Math.max(-90, Math.min(90, xRot + (float) (dy * .15)));
    }

    public UUID getUUID() {
        return uuid;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects;
    }
}
