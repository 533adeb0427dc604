// Stand-in for Minecraft's TagValueInput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.*;

import java.util.*;

import net.minecraft.nbt.*;
import net.minecraft.util.*;

public record TagValueInput(CompoundTag tag) implements ValueInput {
    /**
     * The reporter and registries are ignored here.
     */
    public static TagValueInput create(ProblemReporter reporter, Object registries, CompoundTag tag) {
        return new TagValueInput(tag);
    }

    public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, MapCodec<T> codec) {
        return tag.get(key) instanceof Map<?, ?> fields ? Optional.of(codec.decode((Map<String, ?>) fields)) : Optional.empty();
    }
}
