// Stand-in for Minecraft's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public final class Registries {
    public static final ResourceKey<Registry<Item>> ITEM = root("item");
    public static final ResourceKey<Registry<Biome>> BIOME = root("worldgen/biome");
    public static final ResourceKey<Registry<Level>> DIMENSION = root("dimension");

    private static <T> ResourceKey<Registry<T>> root(String path) {
        return new ResourceKey<>(Identifier.parse("root"), Identifier.parse(path));
    }
}
