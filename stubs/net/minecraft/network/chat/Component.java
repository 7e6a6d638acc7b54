// Stand-in for Minecraft's text, rendered from the lang files.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public record Component(String key, String fallback, Object[] args, ChatFormatting getColor) {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();

    public static Component literal(String text) {
        return new Component(null, text, null, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, null, args, null);
    }

    public static Component translatableWithFallback(String key, String fallback) {
        return new Component(key, fallback, new Object[0], null);
    }

    public Component withStyle(ChatFormatting color) {
        return new Component(key, fallback, args, color);
    }

    public String getString() {
        // Reads only the en_us file of the namespace after the key's first dot and formats with
        // String.format; Minecraft's translations accept only %s, positional %1$s and %%
        // placeholders.
        JsonElement pattern = key == null ? null : LANGUAGES.computeIfAbsent(key.split("\\.")[1], Component::language).get(key);
        return pattern == null ? (fallback != null ? fallback : key) : String.format(pattern.getAsString(),
                Arrays.stream(args).map(arg -> arg instanceof Component text ? text.getString() : arg).toArray());
    }

    private static JsonObject language(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
