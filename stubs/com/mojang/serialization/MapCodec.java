// Small working replacement for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Decoding throws on malformed JSON; DataFixerUpper returns an error result.
 */
public record MapCodec<A>(BiConsumer<JsonObject, A> encoder, Function<JsonObject, A> decoder) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        return new Codec<>(value -> {
            JsonObject json = new JsonObject();
            encoder.accept(json, value);
            return json;
        }, json -> decoder.apply(json.getAsJsonObject()));
    }
}
