// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.function.*;

import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.component.*;

public class Item {
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public String getDescriptionId() { return "item." + properties.id.location().toString().replace(':', '.'); }

    public int getDefaultMaxStackSize() { return properties.maxStackSize; }

    /**
     * Builds a stack without a count, unlike Minecraft's count of one.
     */
    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {}

    public interface TooltipContext {}

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }
}
