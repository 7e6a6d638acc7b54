// Small working replacement for DataFixerUpper's Codec, on Gson's JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Encodes straight to Gson and throws on bad input, where DataFixerUpper works over any DynamicOps
 * and returns a DataResult.
 */
public record Codec<A>(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
    public static final Codec<String> STRING = new Codec<>(JsonPrimitive::new, JsonElement::getAsString);
    public static final Codec<Boolean> BOOL = new Codec<>(JsonPrimitive::new, JsonElement::getAsBoolean);

    public static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return new Codec<>(map -> {
            JsonObject json = new JsonObject();
            map.forEach((key, value) -> json.add(keys.encoder.apply(key).getAsString(), values.encoder.apply(value)));
            return json;
        }, json -> json.getAsJsonObject().asMap().entrySet().stream().collect(Collectors.toMap(
                entry -> keys.decoder.apply(new JsonPrimitive(entry.getKey())), entry -> values.decoder.apply(entry.getValue()))));
    }

    public Codec<List<A>> listOf() {
        return new Codec<>(list -> list.stream().map(encoder).collect(JsonArray::new, JsonArray::add, JsonArray::addAll),
                json -> json.getAsJsonArray().asList().stream().map(decoder).toList());
    }

    public MapCodec<A> fieldOf(String name) {
        return new MapCodec<>((json, value) -> json.add(name, encoder.apply(value)), json -> decoder.apply(json.get(name)));
    }

    public MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>((json, value) -> value.ifPresent(present -> json.add(name, encoder.apply(present))),
                json -> Optional.ofNullable(json.get(name)).map(decoder));
    }

    public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // Always writes the field; DataFixerUpper omits a value equal to the default.
        return new MapCodec<>(fieldOf(name).encoder(), json -> json.has(name) ? decoder.apply(json.get(name)) : defaultValue);
    }
}
