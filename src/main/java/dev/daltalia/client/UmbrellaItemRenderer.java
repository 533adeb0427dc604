/*
 * Special item model renderer for umbrella items. extractArgument picks the variant from the
 * stack, and submit draws a fully open UmbrellaMesh using transforms chosen by the view string
 * from the model JSON. Unbaked is the codec-backed form parsed from that JSON and baked into a
 * renderer.
 */
package dev.daltalia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.daltalia.UmbrellaItem;
import dev.daltalia.UmbrellaVariant;

import java.util.function.Consumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public record UmbrellaItemRenderer(String view) implements SpecialModelRenderer<UmbrellaVariant> {
    @Override
    public UmbrellaVariant extractArgument(ItemStack stack) {
        // Stacks that are not umbrellas fall back to PURPLE colours.
        return stack.getItem() instanceof UmbrellaItem item ? item.variant() : UmbrellaVariant.PURPLE;
    }

    @Override
    public void submit(
        UmbrellaVariant variant,
        PoseStack poses,
        SubmitNodeCollector collector,
        int light,
        int overlay,
        boolean foil,
        int outlineColor
    ) {
        poses.pushPose();
        // Centres the mesh on x and z within the item's unit cube and lifts it slightly.
        poses.translate(0.5, 0.05, 0.5);
        // The gui view raises, tilts, turns and shrinks the mesh; ground and fixed only shrink it;
        // first-person views shift it sideways. Any other view, including the default thirdperson,
        // keeps the base translation at full scale.
        if (view.equals("gui")) {
            poses.translate(0.0, 0.13, 0.0);
            poses.mulPose(Axis.XP.rotationDegrees(20.0F));
            poses.mulPose(Axis.YP.rotationDegrees(35.0F));
            poses.scale(0.39F, 0.39F, 0.39F);
        } else if (view.equals("ground")) {
            poses.scale(0.35F, 0.35F, 0.35F);
        } else if (view.equals("fixed")) {
            poses.scale(0.45F, 0.45F, 0.45F);
        } else if (view.startsWith("firstperson")) {
            // For example, "firstperson_lefthand" shifts by +0.14 on x, and any other firstperson
            // view shifts by −0.14.
            poses.translate(view.endsWith("lefthand") ? 0.14 : -0.14, 0.35, 0.15);
            poses.scale(0.85F, 0.85F, 0.85F);
        }
        UmbrellaMesh.submit(poses, collector, light, overlay, variant, 1.0F);
        poses.popPose();
    }

    /**
     * The box encloses the fully open mesh in its own units. Canopy reach is sin 75° × 1.18 ≈
     * 1.14, the lowest point of the hook is y ≈ −0.055, and the shaft top is at 1.75.
     */
    public void getExtents(Consumer<Vector3fc> output) {
        output.accept(new Vector3f(-1.2F, -0.1F, -1.2F));
        output.accept(new Vector3f(1.2F, 1.75F, 1.2F));
    }

    public record Unbaked(String view) implements SpecialModelRenderer.Unbaked<UmbrellaVariant> {
        /**
         * When the JSON omits the view field it becomes "thirdperson", which takes the
         * no-extra-transform branch in submit.
         */
        public static final MapCodec<Unbaked> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.STRING.optionalFieldOf("view", "thirdperson").forGetter(Unbaked::view)
        ).apply(instance, Unbaked::new));

        public SpecialModelRenderer<UmbrellaVariant> bake(BakingContext context) {
            return new UmbrellaItemRenderer(view);
        }

        public MapCodec<Unbaked> type() {
            return CODEC;
        }
    }
}
