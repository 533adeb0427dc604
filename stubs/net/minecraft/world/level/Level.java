// Stand-in for Minecraft's Level: blocks, entities and rain; a tick ticks each living entity.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;

public abstract class Level {
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WeatherData weatherData = new WeatherData();
    private float rainLevel;

    public boolean isClientSide() { return !(this instanceof ServerLevel); }

    public Block getBlock(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR); }

    public void setBlock(BlockPos pos, Block block) { blocks.put(pos, block); }

    /**
     * Any non-air block straight above blocks rain here; Minecraft also checks the biome's
     * precipitation.
     */
    public boolean isRainingAt(BlockPos pos) {
        return weatherData.raining && rainLevel > 0.2F && blocks.keySet().stream().noneMatch(block -> block.x() == pos.x()
            && block.z() == pos.z() && block.y() > pos.y() && getBlock(block) != Blocks.AIR);
    }

    public void setRainLevel(float rainLevel) { this.rainLevel = rainLevel; }

    public WeatherData getWeatherData() { return weatherData; }

    public DamageSources damageSources() { return new DamageSources(); }

    public Level registryAccess() { return this; }

    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public List<Entity> getEntities() { return List.copyOf(entities); }

    public void tick() {
        getEntities().stream().filter(Entity::isAlive).forEach(Entity::tick);
        // Dead entities are removed at once; Minecraft lets them play their death first.
        entities.removeIf(entity -> !entity.isAlive());
    }

    // Only whether it rains is modelled.
    public static final class WeatherData {
        private boolean raining;

        public void setRaining(boolean raining) { this.raining = raining; }

        public void setThundering(boolean thundering) {}

        public void setRainTime(int rainTime) {}

        public void setClearWeatherTime(int clearWeatherTime) {}
    }
}
