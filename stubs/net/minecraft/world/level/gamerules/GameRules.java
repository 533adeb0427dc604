// Stand-in for Minecraft's GameRules, each at its default.
package net.minecraft.world.level.gamerules;

public final class GameRules {
    public static final GameRule<Boolean> MOB_DROPS = new GameRule<>(true);

    public <T> T get(GameRule<T> rule) { return rule.defaultValue(); }

    public record GameRule<T>(T defaultValue) {}
}
