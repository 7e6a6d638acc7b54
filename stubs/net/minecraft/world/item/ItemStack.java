// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public final class ItemStack {
    public final Item item;
    public int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Checks the count only, unlike Minecraft, where an air stack is also empty.
     */
    public boolean isEmpty() {
        return count <= 0;
    }

    public Component getHoverName() {
        return item.getName(this);
    }
}
