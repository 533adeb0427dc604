// Stand-in for NeoForge's AttachmentType, which here is its own builder.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.*;

import io.netty.buffer.*;

import java.util.function.*;

import net.minecraft.network.codec.*;

public record AttachmentType<T>(Supplier<T> defaultValue, MapCodec<T> codec, StreamCodec<? super ByteBuf, T> syncCodec) {
    public static <T> AttachmentType<T> builder(Supplier<T> defaultValue) { return new AttachmentType<>(defaultValue, null, null); }

    public AttachmentType<T> serialize(MapCodec<T> codec) { return new AttachmentType<>(defaultValue, codec, syncCodec); }

    public AttachmentType<T> sync(StreamCodec<? super ByteBuf, T> syncCodec) { return new AttachmentType<>(defaultValue, codec, syncCodec); }

    public AttachmentType<T> build() { return this; }
}
