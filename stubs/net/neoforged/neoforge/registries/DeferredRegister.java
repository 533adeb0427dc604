// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<Identifier, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    public static Items createItems(String namespace) { return new Items(namespace); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        var id = Identifier.fromNamespaceAndPath(namespace, name);
        // A repeated name silently replaces the earlier factory here, whereas NeoForge's
        // DeferredRegister throws IllegalArgumentException.
        entries.put(id, factory);
        return new DeferredHolder<>(registryKey, id);
    }

    public void register(IEventBus bus) {
        // Nothing stops attaching to a second bus, which NeoForge's DeferredRegister rejects with
        // an exception.
        bus.addListener(RegisterEvent.class, event -> entries.forEach((id, factory) -> event.register(registryKey, id, factory)));
    }

    public static final class Items extends DeferredRegister<Item> {
        private Items(String namespace) { super(Registries.ITEM, namespace); }

        public <I extends Item> DeferredItem<I> registerItem(
            String name, Function<Item.Properties, ? extends I> factory, Supplier<Item.Properties> properties) {
            var key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(super.namespace, name));
            return new DeferredItem<>(register(name, () -> factory.apply(properties.get().setId(key))));
        }
    }
}
