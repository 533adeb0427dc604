// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.*;

import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public record EntityType<T extends Entity>(BiFunction<EntityType<T>, Level, T> factory, float getHeight) {
    public static final EntityType<EnderMan> ENDERMAN = new EntityType<>(EnderMan::new, 2.9F);
    public static final EntityType<Player> PLAYER = new EntityType<>(Player::new, 1.8F);

    /**
     * The spawn reason is ignored here.
     */
    public T create(Level level, EntitySpawnReason reason) { return factory.apply(this, level); }
}
