/*
 * Exercises the umbrella mod's registries, rain behaviour, drops, tooltips and drawing. Game data
 * loads once per class; each test spawns entities into its own level with spawn, drives weather
 * and ticks with rain, then compares a whole list or string, so entry order matters as much as
 * content.
 */
package dev.daltalia;

import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.entity.EntityType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.*;

final class DaltaLiaTest {
    /**
     * Fresh per test, as JUnit creates a new instance for each test method by default.
     */
    private final ServerLevel level = new ServerLevel();

    @BeforeAll
    static void load() throws Exception {
        // Must run first: DeferredHolder.get throws until its id is registered, and every test
        // reads such holders.
        Minecraft.load();
    }

    /**
     * Index 2 is blue_umbrella in the registry order asserted below; the entity stands at (x, 0,
     * 0).
     */
    private <T extends LivingEntity> T spawn(EntityType<T> type, int x, InteractionHand hand) {
        var entity = type.create(level, EntitySpawnReason.COMMAND);
        entity.setPos(x, 0, 0);
        entity.setItemInHand(hand, DaltaLia.UMBRELLAS.get(2).get().getDefaultInstance());
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Full-strength rain for the given number of level ticks.
     */
    private void rain(int ticks) {
        level.getWeatherData().setRaining(true);
        level.setRainLevel(1);
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
        }
    }

    @Test
    void loaderFillsTheRegistries() {
        // Pins the ids and their order, on which the indexes used elsewhere rely: 2 is blue, 5
        // black.
        assertEquals("[daltalia:purple_umbrella, daltalia:red_umbrella, daltalia:blue_umbrella, daltalia:green_umbrella, "
            + "daltalia:yellow_umbrella, daltalia:black_umbrella]", Registry.of(Registries.ITEM).entries().keySet().toString());
        var black = DaltaLia.UMBRELLAS.get(5).get();
        assertEquals(List.of(UmbrellaVariant.BLACK, 1), List.of(black.variant(), black.getDefaultMaxStackSize()));
        var tab = Registry.of(Registries.CREATIVE_MODE_TAB).getKey(DaltaLia.TAB.get());
        var state = Registry.of(NeoForgeRegistries.Keys.ATTACHMENT_TYPES).getKey(DaltaLia.UMBRELLA_STATE.get());
        var tests = Registry.of(Registries.TEST_FUNCTION).entries().size();
        // Seven test functions, matching the seven gametest results below.
        assertEquals("[daltalia:umbrellas, daltalia:umbrella_state, 7]", List.of(tab, state, tests).toString());
        // An enderman spawned with an umbrella but never ticked reports -1.
        assertEquals(-1, ((UmbrellaCarrier) spawn(ENDERMAN, 0, MAIN_HAND)).daltaLia$getVariant());
    }

    @Test
    void gametestServerPassesAllSeven() throws Exception {
        assertEquals("{daltalia:rain_protection=passed, daltalia:shelter=passed, daltalia:dry_endermen=passed, "
            + "daltalia:save_colors=passed, daltalia:water_damage=passed, daltalia:drop_rate=passed, daltalia:either_hand=passed}",
            GameTestServer.runTests().toString());
    }

    @Test
    void noGlideOnTheGroundRisingOrFlyingAndNoDropWithoutAnUmbrella() {
        var players = List.of(spawn(PLAYER, 0, OFF_HAND), spawn(PLAYER, 0, OFF_HAND), spawn(PLAYER, 0, OFF_HAND),
            spawn(PLAYER, 0, OFF_HAND));
        // All fall; the next three lines each change one player, leaving index 0 the plain faller.
        players.forEach(player -> player.setDeltaMovement(0, -0.8, 0));
        players.get(1).setOnGround(true);
        players.get(2).setDeltaMovement(0, 0.4, 0);
        players.get(3).getAbilities().flying = true;
        rain(1);
        // After one tick only index 0 glides: ground, rising at 0.4 and flying each prevent slow
        // falling.
        assertEquals(List.of(true, false, false, false), players.stream().map(p -> p.hasEffect(MobEffects.SLOW_FALLING)).toList());
        // Never added and holding nothing, this enderman takes 40 damage, the health its
        // constructor sets; the level must still hold just the players, so nothing dropped.
        ENDERMAN.create(level, EntitySpawnReason.COMMAND).hurtServer(level, level.damageSources().generic(), 40);
        assertEquals(players, level.getEntities());
    }

    @Test
    void tabListsTheUmbrellasWithNamesAndTooltips() {
        var items = DaltaLia.TAB.get().getDisplayItems();
        // An ArrayList because Stream.toList is unmodifiable and more lines are added below.
        var lines = new ArrayList<>(items.stream().map(stack -> Component.translatable(stack.getItem().getDescriptionId())).toList());
        // With null context, display and flag, the green umbrella must still add its two tooltip
        // lines.
        items.get(3).getItem().appendHoverText(items.get(3), null, null, lines::add, null);
        lines.add(DaltaLia.TAB.get().getDisplayName());
        assertEquals("[Purple Umbrella, Red Umbrella, Blue Umbrella, Green Umbrella, Yellow Umbrella, Black Umbrella, "
            + "Glides while held in a fall, Taken from endermen caught in the rain, Umbrellas]",
            lines.stream().map(Component::getString).toList().toString());
    }

    @Test
    void umbrellaIsDrawnFromItsModelFileInItsColours() {
        var blue = DaltaLia.UMBRELLAS.get(2).get().getDefaultInstance();
        var gui = Minecraft.drawItem(blue, "gui").vertices;
        assertTrue(gui.colors.containsAll(Set.of(UmbrellaVariant.BLUE.primary(), UmbrellaVariant.BLUE.secondary())));
        assertNotEquals(gui.positions, Minecraft.drawItem(blue, "ground").vertices.positions);
    }

    @Test
    void endermanInRainHoldsItsOpenUmbrellaUnlessShelteredOrInvisible() {
        var endermen = List.of(spawn(ENDERMAN, 0, MAIN_HAND), spawn(ENDERMAN, 1, MAIN_HAND), spawn(ENDERMAN, 2, MAIN_HAND));
        endermen.get(2).setInvisible(true);
        rain(15);
        // Stone at x=1 shelters only the second enderman, and only for the last 15 ticks.
        level.setBlock(new BlockPos(1, 5, 0), Blocks.STONE);
        rain(15);
        var variant = UmbrellaVariant.byIndex(((UmbrellaCarrier) endermen.get(0)).daltaLia$getVariant());
        var colours = endermen.stream().map(enderman -> Minecraft.drawEntity(enderman).vertices.colors).toList();
        assertTrue(colours.get(0).containsAll(Set.of(variant.primary(), variant.secondary())));
        // The sheltered and invisible endermen must draw no coloured vertices.
        assertEquals(List.of(List.of(), List.of()), colours.subList(1, 3));
    }

    @Test
    void playerRaisesTheArmOnTheSideOfTheUmbrellaUnlessFallFlying() {
        var players = List.of(spawn(PLAYER, 0, MAIN_HAND), spawn(PLAYER, 0, OFF_HAND), spawn(PLAYER, 0, MAIN_HAND));
        players.get(2).startFallFlying();
        var model = (HumanoidModel<?>) Minecraft.getEntityRenderer(PLAYER).getModel();
        // The stream is lazy, so each player is drawn and the one captured model's arms are read
        // before the next player is drawn.
        var arms = players.stream().map(player -> {
            Minecraft.drawEntity(player);
            return List.of(model.leftArm.xRot, model.rightArm.xRot);
        });
        // -1.5707964 is -HALF_PI as a float; the main hand maps to the right arm, the off hand to
        // the left.
        assertEquals("[[0.0, -1.5707964], [-1.5707964, 0.0], [0.0, 0.0]]", arms.toList().toString());
    }
}
