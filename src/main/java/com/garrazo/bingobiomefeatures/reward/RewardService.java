/*
 * Gives players feature-block items as rewards and sends the matching chat messages. Biome rewards
 * and the first-End reward both go through give, which fills the inventory and drops the rest. The
 * End reward is announced to everyone online.
 */
package com.garrazo.bingobiomefeatures.reward;

import com.garrazo.bingobiomefeatures.item.ModItems;

import me.jfenn.bingo.api.data.IBingoTeam;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class RewardService {
    /**
     * These are feature-block counts for each reward; only END_FIRST_REWARD is read inside this
     * class.
     */
    public static final int OVERWORLD_REWARD = 1;
    public static final int NETHER_REWARD = 2;
    public static final int END_FIRST_REWARD = 10;

    private RewardService() {
    }

    public static void giveBiomeReward(ServerPlayer player, Component biomeName, int count, boolean nether) {
        give(player, count);
        // The count also appears in the message, for example 2 for a nether biome.
        String key = nether ? "message.bingo_biome_features.nether_discovered"
                : "message.bingo_biome_features.overworld_discovered";
        player.sendSystemMessage(Component.translatable(key, biomeName, count).withStyle(ChatFormatting.GREEN));
    }

    public static void notifyTeammates(MinecraftServer server, IBingoTeam team, ServerPlayer discoverer, Component biomeName) {
        for (ServerPlayer online : server.getPlayerList().getPlayers()) {
            // Messages online team members other than the discoverer, matched by UUID; offline
            // members are skipped.
            if (!online.getUUID().equals(discoverer.getUUID()) && team.getPlayers().contains(online.getUUID())) {
                online.sendSystemMessage(Component.translatable("message.bingo_biome_features.team_discovered", discoverer.getDisplayName(), biomeName));
            }
        }
    }

    public static void giveEndFirstReward(MinecraftServer server, ServerPlayer player, String teamId) {
        give(player, END_FIRST_REWARD);
        // The false flag sends the message to chat rather than to the action-bar overlay.
        server.getPlayerList().broadcastSystemMessage(
                Component.translatable("message.bingo_biome_features.end_first", player.getDisplayName(), teamId, END_FIRST_REWARD)
                        .withStyle(ChatFormatting.LIGHT_PURPLE),
                false
        );
    }

    private static void give(ServerPlayer player, int count) {
        ItemStack reward = new ItemStack(ModItems.FEATURE_BLOCK, count);
        // add removes whatever fits from this stack, leaving only the overflow in it.
        player.getInventory().add(reward);
        // Whatever did not fit into the inventory is dropped at the player's feet
        if (!reward.isEmpty()) {
            player.drop(reward, false);
        }
    }
}
