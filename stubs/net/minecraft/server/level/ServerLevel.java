// Stand-in for Minecraft's server level: biomes along x; saved data as JSON.
package net.minecraft.server.level;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public record ServerLevel(ResourceKey<Level> dimension, DataStorage getDataStorage) {
    private static final List<ResourceKey<Biome>> BIOMES = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension, Path folder) {
        this(dimension, new DataStorage(folder.resolve("data"), new HashMap<>()));
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // Biomes come from one static list shared by all levels, one per 16-block step along x,
        // instead of from world generation.
        return new Holder<>(BIOMES.get(pos.x() / 16));
    }

    public BlockPos findBiome(ResourceKey<Biome> biome) {
        if (!BIOMES.contains(biome)) {
            BIOMES.add(biome);
        }
        return new BlockPos(BIOMES.indexOf(biome) * 16, 64, 0);
    }

    @SuppressWarnings("unchecked")
    public record DataStorage(Path folder, Map<SavedDataType<SavedData>, SavedData> loaded) {
        public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
            // Reads and writes JSON through the type's codec, where Minecraft stores saved data as
            // NBT.
            return (T) loaded.computeIfAbsent((SavedDataType<SavedData>) type, key -> Files.exists(file(key))
                    ? key.codec().decoder().apply(JsonParser.parseString(io(() -> Files.readString(file(key))))) : key.constructor().get());
        }

        public void save() {
            loaded.forEach((type, data) -> {
                if (data.dirty) {
                    Path file = file(type);
                    io(() -> Files.createDirectories(file.getParent()));
                    io(() -> Files.writeString(file, type.codec().encoder().apply(data).toString()));
                    data.dirty = false;
                }
            });
        }

        private static <R> R io(Callable<R> call) {
            try {
                return call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private Path file(SavedDataType<?> type) {
            return folder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
        }
    }
}
