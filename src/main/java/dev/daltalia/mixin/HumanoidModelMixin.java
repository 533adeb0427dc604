/*
 * After the vanilla humanoid animation runs, overrides the pose of any arm that the extracted
 * render state marks as holding an umbrella, so that arm stays fixed whatever walking or swinging
 * set before.
 */
package dev.daltalia.mixin;

import dev.daltalia.client.UmbrellaRenderState;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Holds each umbrella-carrying arm straight up, as if lifting the canopy. */
@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin {

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V",
            at = @At("TAIL"))
    private void daltaLia$holdUpright(HumanoidRenderState state, CallbackInfo ci) {
        // The cast holds because UmbrellaRenderStateMixin adds this interface to every
        // HumanoidRenderState.
        UmbrellaRenderState snapshot = (UmbrellaRenderState) state;
        HumanoidModel<?> model = (HumanoidModel<?>) (Object) this;
        if (snapshot.daltaLia$leftHand()) {
            daltaLia$pose(model.leftArm);
        }
        if (snapshot.daltaLia$rightHand()) {
            daltaLia$pose(model.rightArm);
        }
    }

    @Unique
    private static void daltaLia$pose(ModelPart arm) {
        // Minus a quarter turn about x raises the arm, and clearing the other two axes removes any
        // sway or spread left by earlier animation.
        arm.xRot = -Mth.HALF_PI;
        arm.yRot = 0.0F;
        arm.zRot = 0.0F;
    }
}
