/*
 * Draws an enderman's umbrella as an extra render layer. It reads the variant and opening amount
 * from the render state, then builds a two-segment arm from shoulder through elbow to hand that
 * blends from the model's right-arm pose to a fixed raised pose. Finally it places the umbrella
 * mesh at the hand, with the canopy opening lagging behind the arm movement.
 */
package dev.daltalia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.daltalia.UmbrellaVariant;

import net.minecraft.client.model.monster.enderman.EndermanModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.EndermanRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class EndermanUmbrellaLayer
    extends RenderLayer<EndermanRenderState, EndermanModel<EndermanRenderState>> {

    public EndermanUmbrellaLayer(RenderLayerParent<EndermanRenderState, EndermanModel<EndermanRenderState>> parent) {
        super(parent);
    }

    @Override
    public void submit(
        PoseStack poses,
        SubmitNodeCollector collector,
        int light,
        EndermanRenderState state,
        float bob,
        float yaw
    ) {
        // The render state is cast to UmbrellaRenderState to reach the umbrella fields.
        var data = (UmbrellaRenderState) state;
        var open = data.daltaLia$opening();
        // Nothing is drawn when there is no umbrella (index below 0), when the umbrella is
        // essentially closed, or when the enderman is invisible.
        if (data.daltaLia$variant() < 0 || open <= 0.001F || state.isInvisible) return;

        // The arm swings from its model pose up to a fixed umbrella-holding pose as the umbrella opens.
        var smooth = smooth(Math.min(1.0F, open * 1.7F));
        var arm = getParentModel().rightArm;
        // Model part positions are in pixels, and dividing by 16 converts them to block units.
        var shoulder = new Vector3f(arm.x / 16.0F, arm.y / 16.0F, arm.z / 16.0F);
        // 0.9375 is 15 pixels. Rotating it by the arm's rotation gives one arm-length vector,
        // which places the elbow one length from the shoulder and the hand two lengths away before
        // blending to the raised pose.
        var armDirection = new Vector3f(0.0F, 0.9375F, 0.0F)
            .rotate(new Quaternionf().rotationZYX(arm.zRot, arm.yRot, arm.xRot));
        var elbow = new Vector3f(shoulder).add(armDirection)
            .lerp(new Vector3f(-0.48F, 0.14F, -0.16F), smooth);
        var hand = new Vector3f(shoulder).add(new Vector3f(armDirection).mul(2.0F))
            .lerp(new Vector3f(-0.42F, -0.77F, -0.33F), smooth);

        // The arm segments reuse the fabric render type, and the vertex colour 0x141414 tints them
        // almost black.
        collector.submitCustomGeometry(poses, RenderTypes.entityCutout(UmbrellaMesh.FABRIC),
            (pose, vertices) -> {
                UmbrellaMesh.rod(pose, vertices, shoulder, elbow, 0.0625F,
                    0x141414, light, OverlayTexture.NO_OVERLAY);
                UmbrellaMesh.rod(pose, vertices, elbow, hand, 0.0625F,
                    0x141414, light, OverlayTexture.NO_OVERLAY);
            });

        poses.pushPose();
        poses.translate(hand.x, hand.y, hand.z);
        // Flipping y and z mirrors the mesh, whose shaft is built along +y, into the model's
        // coordinate frame at the hand.
        poses.scale(1.0F, -1.0F, -1.0F);
        // The canopy starts opening at open 0.18 and is fully open at 1.0. For example, open 0.59
        // maps to 0.5, which smooths to 0.5.
        var canopy = smooth(Math.clamp((open - 0.18F) / 0.82F, 0.0F, 1.0F));
        UmbrellaMesh.submit(poses, collector, light, OverlayTexture.NO_OVERLAY,
            UmbrellaVariant.byIndex(data.daltaLia$variant()), canopy);
        poses.popPose();
    }

    /**
     * Smoothstep (3x² − 2x³), which has zero slope at 0 and 1; callers clamp the input to 0..1
     * first.
     */
    private static float smooth(float value) {
        return value * value * (3.0F - 2.0F * value);
    }
}
