// Stand-in for NeoForge's RegisterSpecialModelRendererEvent.
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.*;

import java.util.*;

import net.minecraft.client.renderer.special.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.*;

public final class RegisterSpecialModelRendererEvent extends Event implements IModBusEvent {
    private final Map<String, MapCodec<? extends SpecialModelRenderer.Unbaked<?>>> codecs;

    public RegisterSpecialModelRendererEvent(Map<String, MapCodec<? extends SpecialModelRenderer.Unbaked<?>>> codecs) {
        this.codecs = codecs;
    }

    public void register(Identifier id, MapCodec<? extends SpecialModelRenderer.Unbaked<?>> codec) { codecs.put(id.toString(), codec); }
}
