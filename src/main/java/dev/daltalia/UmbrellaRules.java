/*
 * Pure helpers, with no game state, for the drop roll, the opening animation step and the rain
 * check.
 */
package dev.daltalia;

public final class UmbrellaRules {
    public static final float DROP_CHANCE = 0.20F;
    public static final int OPEN_TICKS = 12;

    private UmbrellaRules() {}

    public static boolean shouldDrop(int variant, boolean mobLoot, float roll) {
        // For example, variant 2 with mob loot on drops for a roll of 0.15 but not for 0.20,
        // because the comparison is strict.
        return variant >= 0 && variant < UmbrellaVariant.values().length && mobLoot && roll < DROP_CHANCE;
    }

    public static float animate(float progress, boolean open) {
        // Each call moves the value by 1/12 and clamps it to 0..1, so going from closed to fully
        // open takes 12 calls; 0.5 opening becomes about 0.583.
        return Math.clamp(progress + (open ? 1.0f : -1.0f) / OPEN_TICKS, 0.0f, 1.0f);
    }

    public static boolean protectsFromRain(boolean exposedToRain, boolean inWaterOrBubble) {
        return exposedToRain && !inWaterOrBubble;
    }
}
