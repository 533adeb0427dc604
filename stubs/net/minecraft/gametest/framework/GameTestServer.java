// Stand-in for Minecraft's gametest server: runs each registered gametest on a fresh level until it succeeds, fails or times out.
package net.minecraft.gametest.framework;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.fml.*;
import net.neoforged.neoforge.event.*;

public final class GameTestServer {
    public static void main(String[] args) throws Exception {
        System.exit(runTests().values().stream().allMatch("passed"::equals) ? 0 : 1);
    }

    public static Map<String, String> runTests() throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER);
        var tests = new LinkedHashMap<Identifier, FunctionGameTestInstance>();
        ModLoader.postEvent(new RegisterGameTestsEvent(tests));
        var results = new LinkedHashMap<String, String>();
        tests.forEach((id, test) -> {
            var helper = new GameTestHelper();
            String result;
            try {
                // Only the test function runs; its structure and environment are not set up,
                // unlike Minecraft.
                Registry.of(Registries.TEST_FUNCTION).get(test.function().location()).accept(helper);
                for (int tick = 0; !helper.succeeded && tick < test.info().maxTicks(); tick++) {
                    helper.tick();
                }
                result = helper.succeeded ? "passed" : "timed out";
            } catch (RuntimeException | AssertionError e) {
                result = "failed: " + e.getMessage();
            }
            results.put(id.toString(), result);
            System.out.println(id + ": " + result);
        });
        var passed = results.values().stream().filter("passed"::equals).count();
        System.out.println(passed + " passed, " + (results.size() - passed) + " failed");
        return results;
    }
}
