/*
 * An item whose display name is its translated description text, always drawn in the one chat
 * color given at construction.
 */
package com.garrazo.bingobiomefeatures.item;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ColoredNameItem extends Item {
    private final ChatFormatting nameColor;

    public ColoredNameItem(Properties properties, ChatFormatting nameColor) {
        super(properties);
        this.nameColor = nameColor;
    }

    @Override
    public Component getName(ItemStack stack) {
        // The stack is ignored, so every stack of this item shows the same color.
        return Component.translatable(descriptionId).withStyle(nameColor);
    }
}
