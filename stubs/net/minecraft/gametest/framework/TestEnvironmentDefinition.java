// Stand-in for Minecraft's TestEnvironmentDefinition.
package net.minecraft.gametest.framework;

public interface TestEnvironmentDefinition<T> {
    record AllOf() implements TestEnvironmentDefinition<Object> {}
}
