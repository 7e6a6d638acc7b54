// Small working replacement for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Stream;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).field.codec();
    }

    public static final class Instance<O> {
        /**
         * DataFixerUpper has group overloads for one to sixteen fields; this takes two or more and
         * passes only the first three to the constructor.
         */
        @SafeVarargs
        public final <F1, F2, F3> Fields<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                              RecordCodecBuilder<O, F3>... f3) {
            return new Fields<>(Stream.concat(Stream.of(f1, f2), Stream.of(f3)).toList());
        }
    }

    private void write(JsonObject json, O value) {
        field.encoder().accept(json, getter.apply(value));
    }

    @SuppressWarnings("unchecked")
    public record Fields<O, F1, F2, F3>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return apply(instance, (f1, f2, none) -> constructor.apply(f1, f2));
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return new RecordCodecBuilder<>(new MapCodec<>((json, value) -> fields.forEach(field -> field.write(json, value)), json -> {
                List<?> values = fields.stream().map(field -> field.field.decoder().apply(json)).toList();
                return constructor.apply((F1) values.get(0), (F2) values.get(1), values.size() > 2 ? (F3) values.get(2) : null);
            }), Function.identity());
        }
    }

    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }
}
