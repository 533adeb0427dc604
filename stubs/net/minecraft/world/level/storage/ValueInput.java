// Stand-in for Minecraft's ValueInput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.*;

import java.util.*;

public interface ValueInput {
    int getIntOr(String key, int fallback);

    <T> Optional<T> read(String key, MapCodec<T> codec);
}
