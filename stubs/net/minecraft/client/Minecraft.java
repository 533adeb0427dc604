// Stand-in for the Minecraft client: draws items from their model files and entities through their renderers.
package net.minecraft.client;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.*;
import com.mojang.serialization.*;

import java.io.*;
import java.util.*;

import net.minecraft.client.model.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.client.renderer.special.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.fml.*;
import net.neoforged.neoforge.client.event.*;

public final class Minecraft {
    private static final Map<String, MapCodec<? extends SpecialModelRenderer.Unbaked<?>>> SPECIAL_MODELS = new HashMap<>();
    private static final Map<EntityType<?>, LivingEntityRenderer<?, ?, ?>> RENDERERS = new HashMap<>();

    public static synchronized void load() throws Exception {
        if (RENDERERS.isEmpty()) {
            ModLoader.load(Dist.CLIENT);
            RENDERERS.put(EntityType.ENDERMAN, new EndermanRenderer());
            RENDERERS.put(EntityType.PLAYER, new LivingEntityRenderer<>(new HumanoidModel<>(), HumanoidRenderState::new));
            ModLoader.postEvent(new RegisterSpecialModelRendererEvent(SPECIAL_MODELS));
            ModLoader.postEvent(new EntityRenderersEvent.AddLayers(RENDERERS));
        }
    }

    public static SubmitNodeCollector drawItem(ItemStack stack, String displayContext) {
        var id = Registry.of(Registries.ITEM).getKey(stack.getItem());
        var in = Minecraft.class.getResourceAsStream("/assets/" + id.namespace() + "/items/" + id.path() + ".json");
        var model = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonObject("model");
        // The select's property is never read and each when is compared as one string; Minecraft
        // also allows a list of values there.
        if (model.has("cases")) {
            var cases = model.getAsJsonArray("cases").asList().stream().map(JsonElement::getAsJsonObject);
            model = cases.filter(c -> c.get("when").getAsString().equals(displayContext)).findFirst()
                .map(c -> c.getAsJsonObject("model")).orElse(model.getAsJsonObject("fallback"));
        }
        // The chosen model must be a special one; Minecraft also draws plain, composite and other
        // item model types.
        var special = model.getAsJsonObject("model");
        var collector = new SubmitNodeCollector();
        draw(SPECIAL_MODELS.get(special.get("type").getAsString()).decode(new Gson().fromJson(special, Map.class)).bake(null),
            stack, collector);
        return collector;
    }

    private static <T> void draw(SpecialModelRenderer<T> renderer, ItemStack stack, SubmitNodeCollector collector) {
        renderer.submit(renderer.extractArgument(stack), new PoseStack(), collector, 0xF000F0, 0, false, 0);
    }

    public static LivingEntityRenderer<?, ?, ?> getEntityRenderer(EntityType<?> type) { return RENDERERS.get(type); }

    @SuppressWarnings("unchecked")
    public static <T extends LivingEntity> SubmitNodeCollector drawEntity(T entity) {
        var collector = new SubmitNodeCollector();
        ((LivingEntityRenderer<T, ?, ?>) getEntityRenderer(entity.getType())).submit(entity, 1.0F, new PoseStack(), collector);
        return collector;
    }

    // The client start: rain, an enderman, and a falling player holding the item given in the hand given.
    public static void main(String[] args) throws Exception {
        load();
        var stack = Registry.of(Registries.ITEM).get(Identifier.fromNamespaceAndPath(args[0], args[1])).getDefaultInstance();
        var level = new ServerLevel();
        level.getWeatherData().setRaining(true);
        level.setRainLevel(1.0F);
        var enderman = EntityType.ENDERMAN.create(level, EntitySpawnReason.COMMAND);
        var player = EntityType.PLAYER.create(level, EntitySpawnReason.COMMAND);
        player.setDeltaMovement(0.0, -0.5, 0.0);
        player.setItemInHand(InteractionHand.valueOf(args[2]), stack);
        level.addFreshEntity(enderman);
        level.addFreshEntity(player);
        for (int tick = 0; tick < 20; tick++) {
            level.tick();
        }
        for (var tab : Registry.of(Registries.CREATIVE_MODE_TAB).entries().values()) {
            System.out.println("Tab " + tab.getDisplayName().getString() + ":");
            for (var item : tab.getDisplayItems()) {
                var line = new StringBuilder(Component.translatable(item.getItem().getDescriptionId()).getString());
                item.getItem().appendHoverText(item, null, null, text -> line.append(" | ").append(text.getString()), null);
                System.out.println("  " + line);
            }
        }
        for (var context : List.of("thirdperson_lefthand", "thirdperson_righthand", "firstperson_lefthand", "firstperson_righthand",
            "head", "gui", "ground", "fixed")) {
            System.out.println("Held umbrella in " + context + ": " + describe(drawItem(stack, context)));
        }
        System.out.println("Enderman's umbrella layer drew " + describe(drawEntity(enderman)));
        drawEntity(player);
        var arms = (HumanoidModel<?>) getEntityRenderer(EntityType.PLAYER).getModel();
        System.out.printf("Player arms xRot: left %.2f, right %.2f; slow falling: %s%n",
            arms.leftArm.xRot, arms.rightArm.xRot, player.hasEffect(MobEffects.SLOW_FALLING));
    }

    private static String describe(SubmitNodeCollector collector) {
        var vertices = collector.vertices;
        return String.format("%d vertices, top y %.2f, colours %s", vertices.positions.size(),
            vertices.positions.stream().mapToDouble(position -> position.y).max().orElse(0),
            vertices.colors.stream().distinct().map(color -> String.format("#%06X", color)).toList());
    }
}
