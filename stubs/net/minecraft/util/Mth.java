// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    public static final float HALF_PI = (float) (Math.PI / 2);

    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
}
