// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.world.level.*;
import net.minecraft.world.level.gamerules.*;

public final class ServerLevel extends Level {
    private final GameRules gameRules = new GameRules();

    public GameRules getGameRules() { return gameRules; }
}
