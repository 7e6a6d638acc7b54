// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

public class Item {
    protected final String descriptionId;
    public final int maxStackSize;

    public Item(Properties properties) {
        descriptionId = "item." + properties.id.identifier().toString().replace(':', '.');
        maxStackSize = properties.maxStackSize;
    }

    /**
     * Ignores the stack, unlike Minecraft, which reads the stack's item-name component.
     */
    public Component getName(ItemStack stack) {
        return Component.translatable(descriptionId);
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
