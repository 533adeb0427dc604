/*
 * An item bound to one umbrella variant. It keeps the variant so the item renderer can choose
 * colours, and it adds two fixed translatable tooltip lines.
 */
package dev.daltalia;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public final class UmbrellaItem extends Item {
    /**
     * Read by UmbrellaItemRenderer.extractArgument to pick the canopy colours for a stack.
     */
    private final UmbrellaVariant variant;

    public UmbrellaItem(UmbrellaVariant variant, Item.Properties properties) {
        super(properties);
        this.variant = variant;
    }

    public UmbrellaVariant variant() {
        return variant;
    }

    /**
     * Every variant shows the same two lines, tinted with fixed RGB colours.
     */
    public void appendHoverText(
        ItemStack stack,
        Item.TooltipContext context,
        TooltipDisplay display,
        Consumer<Component> lines,
        TooltipFlag flag
    ) {
        lines.accept(Component.translatable("tooltip.daltalia.glide").withColor(0xB7A8DF));
        lines.accept(Component.translatable("tooltip.daltalia.source").withColor(0x888899));
    }
}
