// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

public final class AABB {
    /**
     * Only y bounds here.
     */
    public final double minY, maxY;

    public AABB(double minY, double maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }
}
