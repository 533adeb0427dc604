// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

/**
 * Record equality makes two stacks of one item equal here, unlike Minecraft's ItemStack.
 */
public record ItemStack(Item getItem) {
    public static final ItemStack EMPTY = new ItemStack(null);

    public boolean is(Item item) { return getItem == item; }
}
