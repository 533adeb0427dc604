// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

import net.minecraft.core.*;

public final class MobEffectInstance {
    private final Holder<String> effect;
    private int duration;

    /**
     * Amplifier and flags are dropped; Minecraft keeps them.
     */
    public MobEffectInstance(Holder<String> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }

    public Holder<String> getEffect() { return effect; }

    public int getDuration() { return duration; }

    public boolean tick() { return --duration > 0; }
}
