// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public final class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }

    public int getIntOr(String key, int fallback) { return values.get(key) instanceof Integer value ? value : fallback; }

    /**
     * Takes any object, where Minecraft takes a Tag.
     */
    public void put(String key, Object value) { values.put(key, value); }

    public Object get(String key) { return values.get(key); }
}
