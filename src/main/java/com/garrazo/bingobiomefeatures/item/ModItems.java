/*
 * Registers the mod's two stackable items with colored names in the item registry during class
 * initialization, and exposes them as constants for other code to use.
 */
package com.garrazo.bingobiomefeatures.item;

import com.garrazo.bingobiomefeatures.BingoBiomeFeatures;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class ModItems {
    public static final Item FEATURE_BLOCK = register("feature_block", ChatFormatting.BLUE);
    public static final Item GENERAL_SOLUTION_BLOCK = register("general_solution_block", ChatFormatting.GOLD);

    private ModItems() {
    }

    /**
     * This method is empty; calling it only forces the class to load, which runs the static field
     * registrations above.
     */
    public static void register() {
    }

    private static Item register(String path, ChatFormatting nameColor) {
        Identifier id = Identifier.fromNamespaceAndPath(BingoBiomeFeatures.MOD_ID, path);
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id);
        // The properties get the same key through setId before the item is constructed, and each
        // stack holds up to 64.
        return Registry.register(BuiltInRegistries.ITEM, key, new ColoredNameItem(new Item.Properties().setId(key).stacksTo(64), nameColor));
    }
}
