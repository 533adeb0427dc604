// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import java.util.*;

public interface Codec<A> {
    Codec<Integer> INT = value -> ((Number) value).intValue();
    Codec<String> STRING = String.class::cast;

    A decode(Object value);

    /**
     * Returns values unencoded, unlike DataFixerUpper's DynamicOps-based codecs.
     */
    default Object encode(A value) { return value; }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(value -> Map.of(name, encode(value)),
            fields -> fields.containsKey(name) ? decode(fields.get(name)) : defaultValue);
    }
}
