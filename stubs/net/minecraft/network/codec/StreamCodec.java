// Stand-in for Minecraft's StreamCodec.
package net.minecraft.network.codec;

import java.util.function.*;

public record StreamCodec<B, V>(BiConsumer<B, V> encode, Function<B, V> decode) {
    public static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
        StreamCodec<? super B, T2> codec2, Function<C, T2> getter2, BiFunction<T1, T2, C> constructor) {
        return new StreamCodec<>((buffer, value) -> {
            codec1.encode.accept(buffer, getter1.apply(value));
            codec2.encode.accept(buffer, getter2.apply(value));
        }, buffer -> constructor.apply(codec1.decode.apply(buffer), codec2.decode.apply(buffer)));
    }
}
