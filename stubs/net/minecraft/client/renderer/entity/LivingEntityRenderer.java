// Stand-in for Minecraft's LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;

import java.util.*;
import java.util.function.*;

import net.minecraft.client.model.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.layers.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.world.entity.*;

public class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
    implements RenderLayerParent<S, M> {
    private final M model;
    private final Supplier<S> stateFactory;
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(M model, Supplier<S> stateFactory) {
        this.model = model;
        this.stateFactory = stateFactory;
    }

    public M getModel() { return model; }

    public final boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }

    /**
     * Copies only invisibility; Minecraft fills many more fields.
     */
    public void extractRenderState(T entity, S state, float partialTick) { state.isInvisible = entity.isInvisible(); }

    public void submit(T entity, float partialTick, PoseStack poses, SubmitNodeCollector collector) {
        var state = stateFactory.get();
        extractRenderState(entity, state, partialTick);
        // Only layers draw here; Minecraft also submits the model itself.
        model.setupAnim(state);
        layers.forEach(layer -> layer.submit(poses, collector, 0xF000F0, state, 0.0F, 0.0F));
    }
}
