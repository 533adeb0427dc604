// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.*;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    // Seven bits a byte, low bits first.
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>((buffer, value) -> {
        for (int rest = value, more = 1; more != 0; rest >>>= 7) {
            more = rest >>> 7;
            buffer.writeByte(rest & 0x7F | (more == 0 ? 0 : 0x80));
        }
    }, buffer -> {
        int value = 0;
        // No five-byte limit; Minecraft throws on a longer VarInt.
        for (int shift = 0, next = 0x80; next >= 0x80; shift += 7) {
            next = buffer.readUnsignedByte();
            value |= (next & 0x7F) << shift;
        }
        return value;
    });
}
