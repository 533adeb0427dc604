/*
 * Per-entity umbrella attachment holding a variant index, where -1 means none, and an open flag.
 * CODEC saves only the variant and rebuilds any state as closed, replacing indices outside the
 * enum with -1. STREAM_CODEC sends both fields as a variable-length int and a boolean, and it does
 * not range-check the index.
 */
package dev.daltalia;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record UmbrellaState(int variant, boolean open) {
    /**
     * The same -1 is used as the codec's default when the field is absent, so a missing field and
     * an invalid one both load as EMPTY.
     */
    public static final UmbrellaState EMPTY = new UmbrellaState(-1, false);
    // Only the variant is saved; out-of-range values load as "no umbrella" and the umbrella always loads closed.
    public static final MapCodec<UmbrellaState> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
        Codec.INT.optionalFieldOf("variant", -1).forGetter(UmbrellaState::variant)
    ).apply(instance, variant -> new UmbrellaState(
        variant >= 0 && variant < UmbrellaVariant.values().length ? variant : -1, false)));
    public static final StreamCodec<ByteBuf, UmbrellaState> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, UmbrellaState::variant,
        ByteBufCodecs.BOOL, UmbrellaState::open,
        UmbrellaState::new);
}
