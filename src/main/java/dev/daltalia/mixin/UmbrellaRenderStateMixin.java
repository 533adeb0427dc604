/*
 * Adds four umbrella fields with plain accessors to the humanoid render state.
 * LivingEntityRendererMixin writes them in one call, and HumanoidModelMixin reads them for the arm
 * pose.
 */
package dev.daltalia.mixin;

import dev.daltalia.client.UmbrellaRenderState;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Stores the extracted umbrella render payload on every humanoid state. */
@Mixin(HumanoidRenderState.class)
public abstract class UmbrellaRenderStateMixin implements UmbrellaRenderState {

    /**
     * -1 means no umbrella variant until a value is set.
     */
    @Unique
    private int daltaLia$variant = -1;

    /**
     * Interpolated opening amount, 0 until set.
     */
    @Unique
    private float daltaLia$opening;

    @Unique
    private boolean daltaLia$left;

    @Unique
    private boolean daltaLia$right;

    @Override
    public int daltaLia$variant() {
        return this.daltaLia$variant;
    }

    @Override
    public float daltaLia$opening() {
        return this.daltaLia$opening;
    }

    @Override
    public boolean daltaLia$leftHand() {
        return this.daltaLia$left;
    }

    @Override
    public boolean daltaLia$rightHand() {
        return this.daltaLia$right;
    }

    /**
     * Every field is set together, so the four values always come from the same extraction.
     */
    @Override
    public void daltaLia$set(int variant, float opening, boolean left, boolean right) {
        this.daltaLia$variant = variant;
        this.daltaLia$opening = opening;
        this.daltaLia$left = left;
        this.daltaLia$right = right;
    }
}
