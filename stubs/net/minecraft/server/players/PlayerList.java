// Stand-in for Minecraft's online players.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record PlayerList(List<ServerPlayer> getPlayers) {
    public void broadcastSystemMessage(Component message, boolean overlay) {
        // Ignores the overlay flag, unlike Minecraft, which passes it on to each player.
        getPlayers.forEach(player -> player.sendSystemMessage(message));
    }
}
