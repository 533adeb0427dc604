// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

public final class DamageSources {
    public DamageSource drown() { return new DamageSource("drown"); }

    public DamageSource generic() { return new DamageSource("generic"); }
}
