// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.mojang.serialization.codecs.*;

import java.util.*;
import java.util.function.*;

public record MapCodec<A>(Function<A, Map<String, Object>> encoder, Function<Map<String, ?>, A> decoder) {
    public Map<String, Object> encode(A value) { return encoder.apply(value); }

    /**
     * Works on plain maps, without DynamicOps or DataResult.
     */
    public A decode(Map<String, ?> fields) { return decoder.apply(fields); }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
