// Stand-in for DataFixerUpper's RecordCodecBuilder, for records of one field.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;

import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

    public MapCodec<O> apply(Instance<O> instance, Function<F, O> constructor) {
        return new MapCodec<>(value -> field.encode(getter.apply(value)), fields -> constructor.apply(field.decode(fields)));
    }

    public static final class Instance<O> {
        /**
         * Accepts one field, where DataFixerUpper's group has overloads for several.
         */
        public <F> RecordCodecBuilder<O, F> group(RecordCodecBuilder<O, F> field) { return field; }
    }
}
