// Stand-in for Minecraft's ValueOutput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.*;

public interface ValueOutput {
    void putInt(String key, int value);

    <T> void store(String key, MapCodec<T> codec, T value);
}
