// Stand-in for Minecraft's GameTestHelper: a test's fresh level, its scheduled checks and its outcome.
package net.minecraft.gametest.framework;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public final class GameTestHelper {
    boolean succeeded;
    private final ServerLevel level = new ServerLevel();
    private final Map<Runnable, Long> scheduled = new LinkedHashMap<>();
    private long tick;

    public ServerLevel getLevel() { return level; }

    /**
     * Coordinates are absolute here; Minecraft takes them relative to the test.
     */
    public <E extends Entity> E spawn(EntityType<E> type, int x, int y, int z) {
        var entity = type.create(level, EntitySpawnReason.COMMAND);
        entity.setPos(x + 0.5, y, z + 0.5);
        level.addFreshEntity(entity);
        return entity;
    }

    public void setBlock(int x, int y, int z, Block block) { level.setBlock(new BlockPos(x, y, z), block); }

    /**
     * The game type is ignored.
     */
    public Player makeMockPlayer(GameType gameType) { return EntityType.PLAYER.create(level, EntitySpawnReason.COMMAND); }

    public void runAfterDelay(long delay, Runnable task) { scheduled.put(task, tick + delay); }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }

    public void succeed() { succeeded = true; }

    void tick() {
        level.tick();
        tick++;
        for (var task : List.copyOf(scheduled.keySet())) {
            if (scheduled.get(task) <= tick) {
                scheduled.remove(task);
                task.run();
            }
        }
    }
}
