// Stand-in for Minecraft's SpecialModelRenderer.
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.renderer.*;
import net.minecraft.world.item.*;

public interface SpecialModelRenderer<T> {
    void submit(T argument, PoseStack poses, SubmitNodeCollector collector, int light, int overlay, boolean foil, int outline);

    T extractArgument(ItemStack stack);

    interface BakingContext {}

    interface Unbaked<T> {
        SpecialModelRenderer<T> bake(BakingContext context);
    }
}
