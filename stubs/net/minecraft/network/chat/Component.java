// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import com.google.gson.*;

import java.io.*;
import java.util.*;

public record Component(String key, int color) {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static void loadLanguage(String namespace) {
        // Reads only en_us, whatever locale Minecraft would choose.
        var in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in), Map.class));
    }

    public static Component translatable(String key) { return new Component(key, -1); }

    public Component withColor(int color) { return new Component(key, color); }

    public String getString() { return LANGUAGE.getOrDefault(key, key); }
}
