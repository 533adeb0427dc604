/*
 * Fills the umbrella fields of a humanoid render state at the end of each extraction. The variant
 * and interpolated opening come from entities implementing UmbrellaCarrier, and the arm flags come
 * from players holding an UmbrellaItem. HumanoidModelMixin later reads those arm flags when posing
 * the model.
 */
package dev.daltalia.mixin;

import dev.daltalia.UmbrellaCarrier;
import dev.daltalia.UmbrellaItem;
import dev.daltalia.client.UmbrellaRenderState;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Copies each entity's umbrella state into its render state. */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;"
            + "Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V",
            at = @At("TAIL"))
    private void daltaLia$extract(LivingEntity entity,
                                        LivingEntityRenderState state,
                                        float partialTick,
                                        CallbackInfo ci) {
        // Non-humanoid render states carry no umbrella fields, so they are skipped.
        if (!(state instanceof UmbrellaRenderState snapshot)) {
            return;
        }

        // Entities that are not carriers are reported as having no variant and a closed umbrella.
        int variant = -1;
        float opening = 0.0F;
        if (entity instanceof UmbrellaCarrier carrier) {
            variant = carrier.daltaLia$getVariant();
            opening = carrier.daltaLia$getOpenAmount(partialTick);
        }

        // players get no umbrella arm pose while gliding or swimming
        boolean left = false;
        boolean right = false;
        if (entity instanceof Player
                && !entity.isFallFlying()
                && !entity.isVisuallySwimming()) {
            boolean main = entity.getMainHandItem().getItem() instanceof UmbrellaItem;
            boolean off = entity.getOffhandItem().getItem() instanceof UmbrellaItem;
            // Hands map to arms by handedness. A right-handed player's main hand is the right arm,
            // while for a left-handed player an umbrella in the main hand raises the left arm.
            right = entity.getMainArm() == HumanoidArm.RIGHT ? main : off;
            left = entity.getMainArm() == HumanoidArm.RIGHT ? off : main;
        }

        // All four values are written on every extraction, replacing whatever the state held
        // before.
        snapshot.daltaLia$set(variant, opening, left, right);
    }
}
