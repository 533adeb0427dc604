// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;

public final class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new HashMap<>();
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>());
    }

    public void register(Identifier id, T value) { entries.put(id, value); }

    public T get(Identifier id) { return entries.get(id); }

    public Identifier getKey(T value) {
        // An unregistered value throws here; Minecraft's getKey returns null.
        return entries.keySet().stream().filter(id -> entries.get(id) == value).findFirst().orElseThrow();
    }

    public Map<Identifier, T> entries() { return entries; }
}
