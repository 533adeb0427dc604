/*
 * Keeps an umbrella state attachment on each enderman. On the server the umbrella opens whenever
 * the rain-protection rule holds and closes otherwise, and on both sides a per-tick opening amount
 * is advanced for smooth rendering. The aiStep hook and the water-sensitivity hook share the same
 * rain check and equip step, so whichever runs first opens the umbrella. Only the variant is
 * saved; loading restores it closed, and a missing or out-of-range value leaves -1 so the next
 * equip picks a random variant.
 */
package dev.daltalia.mixin;

import dev.daltalia.DaltaLia;
import dev.daltalia.UmbrellaCarrier;
import dev.daltalia.UmbrellaRules;
import dev.daltalia.UmbrellaState;
import dev.daltalia.UmbrellaVariant;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Gives endermen their own umbrellas and persists the chosen variant. */
@Mixin(EnderMan.class)
public abstract class EnderManMixin extends Monster implements UmbrellaCarrier {

    /**
     * Current opening progress, stepped once per aiStep by UmbrellaRules.animate toward the open
     * flag.
     */
    @Unique
    private float daltaLia$openAmount;

    /**
     * Opening value from the previous tick, kept so rendering can interpolate between ticks.
     */
    @Unique
    private float daltaLia$previousOpenAmount;

    protected EnderManMixin(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Rain counts at the feet block or at the block holding the top of the bounding box, so an
     * enderman whose head pokes into rain still counts as in rain.
     */
    @Unique
    private boolean daltaLia$inRain() {
        return this.level().isRainingAt(this.blockPosition())
                || this.level().isRainingAt(
                BlockPos.containing(this.getX(), this.getBoundingBox().maxY, this.getZ()));
    }

    /**
     * Keeps an existing variant and draws a random one only when none is set (negative). The
     * attachment is written only when the variant or the open flag actually changes: (2, closed)
     * becomes (2, open), while (2, open) is left alone.
     */
    @Unique
    private void daltaLia$equip() {
        UmbrellaState current = this.getData(DaltaLia.UMBRELLA_STATE);
        int variant = current.variant() < 0
                ? this.random.nextInt(UmbrellaVariant.values().length)
                : current.variant();
        if (current.variant() != variant || !current.open()) {
            this.setData(DaltaLia.UMBRELLA_STATE, new UmbrellaState(variant, true));
        }
    }

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void daltaLia$tick(CallbackInfo ci) {
        if (!this.level().isClientSide()) {
            // open the umbrella while it shields from rain, close it otherwise
            boolean exposed = UmbrellaRules.protectsFromRain(
                    this.daltaLia$inRain(), this.isInWater());
            if (exposed) {
                this.daltaLia$equip();
            } else if (this.daltaLia$isOpen()) {
                this.setData(DaltaLia.UMBRELLA_STATE, new UmbrellaState(
                        this.daltaLia$getVariant(), false));
            }
        }

        // The old value is shifted before animating so getOpenAmount has both endpoints of the
        // current tick.
        this.daltaLia$previousOpenAmount = this.daltaLia$openAmount;
        this.daltaLia$openAmount = UmbrellaRules.animate(
                this.daltaLia$openAmount, this.daltaLia$isOpen());
    }

    @Inject(method = "isSensitiveToWater", at = @At("HEAD"), cancellable = true)
    private void daltaLia$rainProtection(CallbackInfoReturnable<Boolean> cir) {
        if (UmbrellaRules.protectsFromRain(
                this.daltaLia$inRain(), this.isInWater())) {
            if (!this.level().isClientSide()) {
                this.daltaLia$equip();
            }
            // Setting the return value skips the vanilla method, so a protected enderman is not
            // treated as water-sensitive.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void daltaLia$save(ValueOutput tag, CallbackInfo ci) {
        tag.putInt("DaltaLiaVariant", this.daltaLia$getVariant());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void daltaLia$load(ValueInput tag, CallbackInfo ci) {
        // When the key is absent, the current variant is kept as the fallback.
        int variant = tag.getIntOr(
                "DaltaLiaVariant", this.daltaLia$getVariant());
        // Values outside the enum range, such as 7 with fewer variants, become -1, and the
        // umbrella always loads closed.
        this.setData(DaltaLia.UMBRELLA_STATE, new UmbrellaState(
                variant >= 0 && variant < UmbrellaVariant.values().length
                        ? variant : -1, false));
    }

    @Override
    public int daltaLia$getVariant() {
        return this.getData(DaltaLia.UMBRELLA_STATE).variant();
    }

    @Override
    public boolean daltaLia$isOpen() {
        return this.getData(DaltaLia.UMBRELLA_STATE).open();
    }

    @Override
    public float daltaLia$getOpenAmount(float partialTick) {
        // Blends the two ticks by partial tick: previous 0.4, current 0.6 and partialTick 0.5 give
        // 0.5.
        return Mth.lerp(partialTick, this.daltaLia$previousOpenAmount,
                this.daltaLia$openAmount);
    }
}
