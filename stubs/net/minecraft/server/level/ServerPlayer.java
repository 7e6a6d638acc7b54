// Stand-in for Minecraft's player.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class ServerPlayer {
    public final List<ItemStack> dropped = new ArrayList<>();
    public final List<Component> messages = new ArrayList<>();
    public boolean spectator;
    private final Inventory inventory = new Inventory(new ArrayList<>());
    private final String name;
    private ServerLevel level;
    private BlockPos position;

    public ServerPlayer(String name) {
        this.name = name;
    }

    public UUID getUUID() {
        // Derived from the name, so the same name always gets the same UUID; Minecraft uses the
        // profile's UUID.
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public Component getDisplayName() {
        return Component.literal(name);
    }

    public ServerLevel level() {
        return level;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void teleportTo(ServerLevel level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void drop(ItemStack stack, boolean throwRandomly) {
        // Only records the stack and ignores throwRandomly; Minecraft spawns an item entity.
        dropped.add(stack);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public record Inventory(List<ItemStack> items) {
        public boolean add(ItemStack stack) {
            items.forEach(held -> move(stack, held));
            while (!stack.isEmpty() && items.size() < 36) {
                items.add(new ItemStack(stack.item, 0));
                move(stack, items.get(items.size() - 1));
            }
            return stack.isEmpty();
        }

        private static void move(ItemStack stack, ItemStack held) {
            int stored = held.item == stack.item ? Math.min(stack.count, held.item.maxStackSize - held.count) : 0;
            held.count += stored;
            stack.count -= stored;
        }
    }
}
