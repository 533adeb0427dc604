/*
 * Registers the mod's content with NeoForge deferred registers: an entity attachment for umbrella
 * state, one umbrella item per colour variant, and a creative tab that lists those items. The
 * static fields and the static block build these registrations when the class loads. The
 * constructor then binds each deferred register to the mod event bus, registers the game tests,
 * and puts an UmbrellaEvents instance on the game event bus for drops and gliding.
 */
package dev.daltalia;

import dev.daltalia.gametest.UmbrellaGameTests;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@Mod(DaltaLia.MOD_ID)
public final class DaltaLia {
    public static final String MOD_ID = "daltalia";
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);
    public static final List<DeferredItem<UmbrellaItem>> UMBRELLAS = new ArrayList<>();

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
        DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, MOD_ID);

    /**
     * New entities start with EMPTY; only the variant is written to saves through CODEC, while
     * both variant and open flag are synced to clients through STREAM_CODEC.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<UmbrellaState>> UMBRELLA_STATE =
        ATTACHMENTS.register("umbrella_state", () -> AttachmentType.builder(() -> UmbrellaState.EMPTY)
            .serialize(UmbrellaState.CODEC)
            .sync(UmbrellaState.STREAM_CODEC)
            .build());

    // One umbrella item per variant, in variant order so the list index matches the variant index.
    static {
        // Static initialisers run in source order, so ITEMS is already created here and UMBRELLAS
        // is filled before TAB is declared. Because items are appended in enum order,
        // UmbrellaEvents can read UMBRELLAS.get(variant) directly.
        for (var variant : UmbrellaVariant.values()) {
            // For example, RED gives the registry name "red_umbrella", and every umbrella stacks
            // to 1.
            UMBRELLAS.add(ITEMS.registerItem(
                variant.id() + "_umbrella",
                properties -> new UmbrellaItem(variant, properties),
                () -> new Item.Properties().stacksTo(1)));
        }
    }

    /**
     * The icon takes the first list entry, which is PURPLE's item, so the list must not be empty
     * when the tab is built; the tab's items appear in variant order.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register(
        "umbrellas",
        () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.daltalia"))
            .icon(() -> UMBRELLAS.getFirst().get().getDefaultInstance())
            .displayItems((parameters, output) -> UMBRELLAS.forEach(item -> output.accept(item.get())))
            .build());

    public DaltaLia(IEventBus modBus) {
        ATTACHMENTS.register(modBus);
        ITEMS.register(modBus);
        TABS.register(modBus);
        UmbrellaGameTests.register(modBus);
        NeoForge.EVENT_BUS.register(new UmbrellaEvents());
    }
}
