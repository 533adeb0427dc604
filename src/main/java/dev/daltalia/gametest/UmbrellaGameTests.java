/*
 * Registers seven game tests under the mod's namespace, each a function that runs against the same
 * empty structure and shared environment. The static block fills a deferred registry of test
 * functions and an ordered map of their keys. register(bus) then attaches that registry and a
 * listener that turns each key into a test instance. The tests set rain themselves, spawn Endermen
 * with no AI, and check UmbrellaCarrier state, save/load round trips, drop events and player tick
 * handling.
 */
package dev.daltalia.gametest;

import dev.daltalia.DaltaLia;
import dev.daltalia.UmbrellaCarrier;
import dev.daltalia.UmbrellaEvents;
import dev.daltalia.UmbrellaItem;
import dev.daltalia.UmbrellaRules;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.FunctionGameTestInstance;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.TestData;
import net.minecraft.gametest.framework.TestEnvironmentDefinition;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class UmbrellaGameTests {
	/**
	 * Holds the Consumer for each test; entries become real registry objects only after
	 * FUNCTIONS.register(bus) has run.
	 */
	private static final DeferredRegister<Consumer<GameTestHelper>> FUNCTIONS =
		DeferredRegister.create(Registries.TEST_FUNCTION, DaltaLia.MOD_ID);
	/**
	 * Insertion order is kept, so tests are registered in the order the static block lists them.
	 * Each key is built from the same id(name) used for FUNCTIONS, so it resolves to that
	 * function.
	 */
	private static final Map<String, ResourceKey<Consumer<GameTestHelper>>> TESTS = new LinkedHashMap<>();

	static {
		function("rain_protection", UmbrellaGameTests::rainEquipsAndPreventsDamage);
		function("shelter", UmbrellaGameTests::shelterClosesAndRetainsUmbrella);
		function("dry_endermen", UmbrellaGameTests::shelteredEndermenDoNotReceiveUmbrellas);
		function("save_colors", UmbrellaGameTests::allSixColorsSurviveSaving);
		function("water_damage", UmbrellaGameTests::realWaterStillHurts);
		function("drop_rate", UmbrellaGameTests::dropRateAndColorMatch);
		function("either_hand", UmbrellaGameTests::eitherHandGrantsSlowFalling);
	}

	/**
	 * Writes the same name into both the deferred registry and the key map, so registerTests can
	 * later find each function by key.
	 */
	private static void function(String name, Consumer<GameTestHelper> function) {
		FUNCTIONS.register(name, () -> function);
		TESTS.put(name, ResourceKey.create(Registries.TEST_FUNCTION, id(name)));
	}

	private static Identifier id(String name) {
		return Identifier.fromNamespaceAndPath(DaltaLia.MOD_ID, name);
	}

	/**
	 * Both steps are needed. Without the first, the keys in TESTS point at functions that were
	 * never registered. Without the second, no test instances are created.
	 */
	public static void register(IEventBus bus) {
		FUNCTIONS.register(bus);
		bus.addListener(UmbrellaGameTests::registerTests);
	}

	/**
	 * All tests share one environment built from an empty AllOf, so weather is set by each test
	 * rather than by the environment. They also share identical TestData on the "empty" structure,
	 * with 80 as the tick limit; the longest test waits 15 + 18 = 33 ticks.
	 */
	private static void registerTests(RegisterGameTestsEvent event) {
		Holder<TestEnvironmentDefinition<?>> environment =
			event.registerEnvironment(id("rain_tests"), new TestEnvironmentDefinition.AllOf());
		TESTS.forEach((name, key) -> event.registerTest(id(name), new FunctionGameTestInstance(key, new TestData<>(
			environment,
			id("empty"),
			80,
			0,
			true,
			Rotation.NONE,
			false,
			1,
			1,
			true,
			0
		))));
	}

	/**
	 * Problems during writing are discarded silently. saveWithoutId leaves out the entity type,
	 * which load does not need because the target entity already exists.
	 */
	private static CompoundTag save(EnderMan entity) {
		TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, entity.level().registryAccess());
		entity.saveWithoutId(output);
		return output.buildResult();
	}

	/**
	 * Replaces the given entity's state with the tag's contents, reusing the level's registry
	 * access just as save does.
	 */
	private static void load(EnderMan entity, CompoundTag tag) {
		entity.load(TagValueInput.create(ProblemReporter.DISCARDING, entity.level().registryAccess(), tag));
	}

	/**
	 * The rain time of 12,000 ticks far outlasts any test here. setRainLevel(1) is needed because
	 * the level counts as raining only once its rain level passes a threshold; setting the flag
	 * alone would leave the level to ramp up gradually.
	 */
	private static void rain(GameTestHelper helper) {
		helper.getLevel().getWeatherData().setClearWeatherTime(0);
		helper.getLevel().getWeatherData().setRainTime(12_000);
		helper.getLevel().getWeatherData().setRaining(true);
		helper.getLevel().getWeatherData().setThundering(false);
		helper.getLevel().setRainLevel(1);
	}

	/**
	 * Spawns at relative (3, 1, 3). With AI off, the Enderman neither wanders nor teleports, so a
	 * block placed at (3, 5, 3) stays directly over it.
	 */
	private static EnderMan enderman(GameTestHelper helper) {
		EnderMan entity = helper.spawn(EntityType.ENDERMAN, 3, 1, 3);
		entity.setNoAi(true);
		return entity;
	}

	/**
	 * Waits 25 ticks so the umbrella has time to be equipped and its opening animation to finish.
	 * Health is compared exactly with its value at spawn, so any rain damage in between fails the
	 * test.
	 */
	public static void rainEquipsAndPreventsDamage(GameTestHelper helper) {
		rain(helper);
		EnderMan entity = enderman(helper);
		float health = entity.getHealth();
		helper.runAfterDelay(25, () -> {
			UmbrellaCarrier carrier = (UmbrellaCarrier) entity;
			// Checks both the block at the feet and the one at the top of the bounding box. This
			// confirms the test area is really exposed to rain before the umbrella checks mean
			// anything.
			helper.assertTrue(helper.getLevel().isRainingAt(entity.blockPosition())
					|| helper.getLevel().isRainingAt(BlockPos.containing(entity.getX(), entity.getBoundingBox().maxY, entity.getZ())),
				"Rain must reach the Enderman's feet or head, as in vanilla");
			helper.assertTrue(carrier.daltaLia$getVariant() >= 0, "Rain must equip an umbrella");
			helper.assertTrue(carrier.daltaLia$isOpen(), "Umbrella must open in the rain");
			helper.assertTrue(entity.getHealth() == health, "Rain must not damage a protected Enderman");
			helper.assertTrue(carrier.daltaLia$getOpenAmount(1F) > 0.99F, "Opening animation must complete");
			helper.succeed();
		});
	}

	/**
	 * After 15 ticks in rain the Enderman must hold an umbrella. A stone roof then goes in at y =
	 * 5, and after 18 more ticks the umbrella must be fully closed with its color unchanged.
	 */
	public static void shelterClosesAndRetainsUmbrella(GameTestHelper helper) {
		rain(helper);
		EnderMan entity = enderman(helper);
		helper.runAfterDelay(15, () -> {
			int variant = ((UmbrellaCarrier) entity).daltaLia$getVariant();
			helper.assertTrue(variant >= 0, "Must have an umbrella before entering shelter");
			helper.setBlock(3, 5, 3, Blocks.STONE);
			helper.runAfterDelay(18, () -> {
				UmbrellaCarrier carrier = (UmbrellaCarrier) entity;
				helper.assertTrue(!carrier.daltaLia$isOpen(), "Umbrella must close under a roof");
				helper.assertTrue(carrier.daltaLia$getVariant() == variant, "Shelter must preserve the color");
				helper.assertTrue(carrier.daltaLia$getOpenAmount(1F) == 0F, "Closing animation must complete");
				helper.succeed();
			});
		});
	}

	/**
	 * The roof is placed before spawning, so the Enderman is never rained on; a variant of -1 is
	 * the no-umbrella state.
	 */
	public static void shelteredEndermenDoNotReceiveUmbrellas(GameTestHelper helper) {
		rain(helper);
		helper.setBlock(3, 5, 3, Blocks.STONE);
		EnderMan entity = enderman(helper);
		helper.runAfterDelay(15, () -> {
			helper.assertTrue(((UmbrellaCarrier) entity).daltaLia$getVariant() == -1,
				"Endermen sheltered from rain must not acquire umbrellas");
			helper.succeed();
		});
	}

	/**
	 * Covers variants 0 to 5. Each one is written into the tag, loaded, saved again and loaded
	 * into a fresh Enderman, so both reading and writing of "DaltaLiaVariant" must work.
	 */
	public static void allSixColorsSurviveSaving(GameTestHelper helper) {
		for (int variant = 0; variant < 6; variant++) {
			EnderMan entity = EntityType.ENDERMAN.create(helper.getLevel(), EntitySpawnReason.COMMAND);
			CompoundTag saved = save(entity);
			saved.putInt("DaltaLiaVariant", variant);
			load(entity, saved);
			CompoundTag savedAgain = save(entity);

			EnderMan restored = EntityType.ENDERMAN.create(helper.getLevel(), EntitySpawnReason.COMMAND);
			load(restored, savedAgain);
			helper.assertTrue(((UmbrellaCarrier) restored).daltaLia$getVariant() == variant,
				"Variant " + variant + " must survive an entity save/load");
		}
		helper.succeed();
	}

	/**
	 * Invulnerability during the 3-tick wait keeps contact with the placed water from changing
	 * health before the checks. It is then lifted, and a single 1-point drowning hit must still
	 * lower health.
	 */
	public static void realWaterStillHurts(GameTestHelper helper) {
		rain(helper);
		EnderMan entity = enderman(helper);
		helper.runAfterDelay(10, () -> {
			helper.assertTrue(((UmbrellaCarrier) entity).daltaLia$getVariant() >= 0, "First acquire an umbrella");
			helper.setBlock(3, 1, 3, Blocks.WATER);
			entity.setInvulnerable(true);

			helper.runAfterDelay(3, () -> {
				helper.assertTrue(entity.isInWater(), "Enderman must actually be in water");
				helper.assertTrue(entity.isSensitiveToWater(), "Umbrellas must not grant water immunity");
				entity.setInvulnerable(false);
				float health = entity.getHealth();
				entity.hurtServer(helper.getLevel(), helper.getLevel().damageSources().drown(), 1F);
				helper.assertTrue(entity.getHealth() < health, "Water damage must still be applied");
				helper.succeed();
			});
		});
	}

	/**
	 * Variant 4 is forced through a save/load, and the random seed 91234 makes the 1000 rolls
	 * reproducible. The range 160 to 240 is 200 ± 40, the count expected at a 20% rate.
	 */
	public static void dropRateAndColorMatch(GameTestHelper helper) {
		EnderMan entity = EntityType.ENDERMAN.create(helper.getLevel(), EntitySpawnReason.COMMAND);
		CompoundTag saved = save(entity);
		saved.putInt("DaltaLiaVariant", 4);
		load(entity, saved);
		entity.getRandom().setSeed(91234L);
		UmbrellaEvents events = new UmbrellaEvents();
		int successes = 0;

		for (int i = 0; i < 1000; i++) {
			ArrayList<ItemEntity> drops = new ArrayList<>();
			// Each event gets a fresh empty list, so its size after the call counts only the drops
			// added by onLivingDrops for this one death.
			events.onLivingDrops(new LivingDropsEvent(entity, helper.getLevel().damageSources().generic(), drops, true));
			helper.assertTrue(drops.size() <= 1, "A death may drop at most one umbrella");
			if (!drops.isEmpty()) {
				successes++;
				helper.assertTrue(drops.getFirst().getItem().is(DaltaLia.UMBRELLAS.get(4).get()),
					"Dropped umbrella must retain the Enderman's color");
			}
		}

		helper.assertTrue(successes >= 160 && successes <= 240,
			"Seeded 1000-death sample must be close to 20%, got " + successes);
		// Checks UmbrellaRules.shouldDrop directly with edge rolls. A roll of 0.19999 drops and
		// 0.2 does not. A variant of -1, or a false second argument, blocks the drop even with a
		// roll of 0.
		helper.assertTrue(UmbrellaRules.shouldDrop(0, true, 0.19999F), "Rolls below 20% must drop");
		helper.assertTrue(!UmbrellaRules.shouldDrop(0, true, 0.2F), "20% threshold is exclusive");
		helper.assertTrue(!UmbrellaRules.shouldDrop(-1, true, 0F), "No umbrella means no drop");
		helper.assertTrue(!UmbrellaRules.shouldDrop(0, false, 0F), "Must respect doMobLoot");
		helper.succeed();
	}

	/**
	 * Runs once per hand with a fresh mock survival player falling at -0.8 with fallDistance 20. A
	 * single Pre tick holding the first umbrella must add slow falling and zero fallDistance.
	 */
	public static void eitherHandGrantsSlowFalling(GameTestHelper helper) {
		UmbrellaEvents events = new UmbrellaEvents();
		for (InteractionHand hand : InteractionHand.values()) {
			Player player = helper.makeMockPlayer(GameType.SURVIVAL);
			player.setOnGround(false);
			player.setDeltaMovement(0, -0.8, 0);
			player.fallDistance = 20;
			player.setItemInHand(hand, DaltaLia.UMBRELLAS.getFirst().get().getDefaultInstance());
			events.onPlayerTick(new PlayerTickEvent.Pre(player));

			helper.assertTrue(player.hasEffect(MobEffects.SLOW_FALLING), "Either hand must grant slow falling: " + hand);
			helper.assertTrue(player.fallDistance == 0, "Must reset accumulated fall distance");

			// With the hand emptied and the effect removed, a second tick must not apply slow
			// falling again.
			player.setItemInHand(hand, ItemStack.EMPTY);
			player.removeEffect(MobEffects.SLOW_FALLING);
			events.onPlayerTick(new PlayerTickEvent.Pre(player));
			helper.assertTrue(!player.hasEffect(MobEffects.SLOW_FALLING),
				"An umbrella in inventory must not grant slow falling");
		}
		helper.succeed();
	}
}
