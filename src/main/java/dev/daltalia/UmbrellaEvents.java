/*
 * Handles game events for endermen and players. When an enderman dies carrying a valid umbrella
 * variant, it may drop that umbrella, depending on the mob-drops game rule and a random roll
 * checked by UmbrellaRules. On each server tick, a player holding an umbrella in either hand who
 * is falling through open air gets a short, hidden slow falling effect topped up and has their
 * fall distance cleared.
 */
package dev.daltalia;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class UmbrellaEvents {
    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof EnderMan enderman)) {
            return;
        }

        // Enderman instances are cast to UmbrellaCarrier to read the index. shouldDrop rejects
        // negative or out-of-range indices, which keeps the UMBRELLAS.get(variant) lookup below in
        // bounds.
        int variant = ((UmbrellaCarrier) enderman).daltaLia$getVariant();
        boolean mobLoot = ((ServerLevel) enderman.level()).getGameRules().get(GameRules.MOB_DROPS);

        if (!UmbrellaRules.shouldDrop(variant, mobLoot, enderman.getRandom().nextFloat())) {
            return;
        }

        // The item spawns at the enderman's position, as a default stack of the item matching its
        // variant.
        var drop = new ItemEntity(
            enderman.level(), enderman.getX(), enderman.getY(), enderman.getZ(),
            DaltaLia.UMBRELLAS.get(variant).get().getDefaultInstance());
        drop.setDefaultPickUpDelay();
        event.getDrops().add(drop);
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        // Runs only on the server; spectators and dead players are skipped.
        if (player.level().isClientSide() || player.isSpectator() || !player.isAlive()) {
            return;
        }
        var held = player.getMainHandItem().getItem() instanceof UmbrellaItem
            || player.getOffhandItem().getItem() instanceof UmbrellaItem;
        // Gliding applies only while moving downward (vertical speed below zero), off the ground,
        // out of water, not using an elytra and not in creative flight.
        if (!held || player.onGround() || player.isInWater() || player.isFallFlying()
            || player.getAbilities().flying || player.getDeltaMovement().y >= 0) {
            return;
        }

        // Keep a short, hidden slow falling effect topped up while gliding downward.
        var slowFalling = player.getEffect(MobEffects.SLOW_FALLING);
        // The effect is refreshed when it is missing or has 4 ticks or fewer left, so its duration
        // stays between about 4 and 8 ticks. Arguments are ambient true, particles off and icon
        // off.
        if (slowFalling == null || slowFalling.getDuration() <= 4) {
            player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 8, 0, true, false, false));
        }
        // Clearing the fall distance on each gliding tick means the landing counts no prior fall.
        player.fallDistance = 0;
    }
}
