// Stand-in for FML's mod loader.
package net.neoforged.fml;

import java.nio.file.*;
import java.util.*;

import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.registries.*;

public final class ModLoader {
    private static final IEventBus MOD_BUS = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private static boolean loaded;

    // Once per JVM, as the side given first: constructs the mods beside mods.toml, registers the subscribers of this side
    // on the bus of their events, then fills the registries in order.
    public static synchronized void load(Dist side) throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        var classes = new ArrayList<Class<?>>();
        var root = Path.of(ModLoader.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        try (var files = Files.walk(root)) {
            for (var file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                var name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
            }
        }
        for (var mod : classes) {
            if (mod.getAnnotation(Mod.class) instanceof Mod annotation) {
                // Constructors must take only the mod bus here; FML also accepts ModContainer and
                // Dist parameters.
                mod.getConstructor(IEventBus.class).newInstance(MOD_BUS);
                if (side == Dist.CLIENT) {
                    Component.loadLanguage(annotation.value());
                }
            }
        }
        for (var subscriber : classes) {
            var annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (annotation != null && List.of(annotation.value()).contains(side)) {
                var modBus = Arrays.stream(subscriber.getMethods()).anyMatch(m -> m.isAnnotationPresent(SubscribeEvent.class)
                    && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
                (modBus ? MOD_BUS : NeoForge.EVENT_BUS).register(subscriber);
            }
        }
        // Only these four registries get a RegisterEvent, in this order; NeoForge posts one for
        // every registry.
        for (var key : List.of(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, Registries.ITEM, Registries.CREATIVE_MODE_TAB, Registries.TEST_FUNCTION)) {
            MOD_BUS.post(new RegisterEvent(key));
        }
    }

    public static <T extends Event & IModBusEvent> T postEvent(T event) { return MOD_BUS.post(event); }
}
