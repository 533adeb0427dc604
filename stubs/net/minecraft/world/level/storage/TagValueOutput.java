// Stand-in for Minecraft's TagValueOutput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.*;

import net.minecraft.nbt.*;
import net.minecraft.util.*;

public record TagValueOutput(CompoundTag buildResult) implements ValueOutput {
    public static TagValueOutput createWithContext(ProblemReporter reporter, Object registries) {
        return new TagValueOutput(new CompoundTag());
    }

    public void putInt(String key, int value) { buildResult.putInt(key, value); }

    /**
     * Stores the codec's raw output; Minecraft writes NBT.
     */
    public <T> void store(String key, MapCodec<T> codec, T value) { buildResult.put(key, codec.encode(value)); }
}
