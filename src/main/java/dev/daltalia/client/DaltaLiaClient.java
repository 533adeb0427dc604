/*
 * Client-only subscriber to mod-bus events. It registers the umbrella special item model under
 * "daltalia:umbrella", with the model JSON parsed by UmbrellaItemRenderer.Unbaked.CODEC, and it
 * adds the umbrella layer to the enderman renderer.
 */
package dev.daltalia.client;

import dev.daltalia.DaltaLia;

import net.minecraft.client.renderer.entity.EndermanRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterSpecialModelRendererEvent;

@EventBusSubscriber(modid = DaltaLia.MOD_ID, value = Dist.CLIENT)
public final class DaltaLiaClient {
    @SubscribeEvent
    public static void registerModels(RegisterSpecialModelRendererEvent event) {
        event.register(
            Identifier.fromNamespaceAndPath(DaltaLia.MOD_ID, "umbrella"),
            UmbrellaItemRenderer.Unbaked.CODEC);
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // The lookup can return null when no enderman renderer is present, and the layer is added
        // only when it is not null. The cast expects an EndermanRenderer.
        var renderer = (EndermanRenderer) event.getRenderer(EntityType.ENDERMAN);
        if (renderer != null) {
            renderer.addLayer(new EndermanUmbrellaLayer(renderer));
        }
    }
}
