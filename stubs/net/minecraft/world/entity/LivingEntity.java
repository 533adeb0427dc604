// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    protected boolean fallFlying;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final Map<Holder<String>, MobEffectInstance> effects = new HashMap<>();
    private float health = 20;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = health; }

    public boolean isAlive() { return health > 0; }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (invulnerable || !isAlive()) {
            return false;
        }
        health = Math.max(0, health - amount);
        if (!isAlive()) {
            var drops = new ArrayList<ItemEntity>();
            // The list starts empty and the event's cancellation is not checked; Minecraft fills
            // it with loot and skips drops when cancelled.
            NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, false));
            drops.forEach(level::addFreshEntity);
        }
        return true;
    }

    public void tick() {
        // Effects only count down here; Minecraft also applies them each tick.
        effects.values().removeIf(effect -> !effect.tick());
        aiStep();
    }

    public void aiStep() {
        if (level() instanceof ServerLevel level && isSensitiveToWater() && (isInWater() || level.isRainingAt(blockPosition()))) {
            hurtServer(level, level.damageSources().drown(), 1);
        }
    }

    public boolean isSensitiveToWater() { return false; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public ItemStack getMainHandItem() { return hands.getOrDefault(InteractionHand.MAIN_HAND, ItemStack.EMPTY); }

    public ItemStack getOffhandItem() { return hands.getOrDefault(InteractionHand.OFF_HAND, ItemStack.EMPTY); }

    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public boolean isFallFlying() { return fallFlying; }

    public void addEffect(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); }

    public MobEffectInstance getEffect(Holder<String> effect) { return effects.get(effect); }

    public boolean hasEffect(Holder<String> effect) { return effects.containsKey(effect); }

    public void removeEffect(Holder<String> effect) { effects.remove(effect); }
}
