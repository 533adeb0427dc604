// Stand-in for NeoForge's RegisterGameTestsEvent.
package net.neoforged.neoforge.event;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.gametest.framework.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.*;

public final class RegisterGameTestsEvent extends Event implements IModBusEvent {
    private final Map<Identifier, FunctionGameTestInstance> tests;

    public RegisterGameTestsEvent(Map<Identifier, FunctionGameTestInstance> tests) { this.tests = tests; }

    public Holder<TestEnvironmentDefinition<?>> registerEnvironment(Identifier id, TestEnvironmentDefinition<?> definition) {
        // Not registered here; NeoForge registers the environment.
        return () -> definition;
    }

    public void registerTest(Identifier id, FunctionGameTestInstance test) { tests.put(id, test); }
}
