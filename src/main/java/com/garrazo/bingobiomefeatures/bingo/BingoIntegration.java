/*
 * Turns player movement during a playing bingo game into per-team biome rewards. Server lifecycle
 * events keep a server reference, and every tenth server tick the tick handler finds the playing
 * game, ties ExplorationState to that game's ID and inspects each online player. A player is
 * handled only when their dimension-and-biome pair differs from the last one cached for them. A
 * first visit to the End pays a single reward for the whole game, while each Overworld or Nether
 * biome pays once per team through RewardService. Bingo game start, end and reset events, and
 * server stop, clear the location cache so every player is evaluated afresh.
 */
package com.garrazo.bingobiomefeatures.bingo;

import com.garrazo.bingobiomefeatures.BingoBiomeFeatures;
import com.garrazo.bingobiomefeatures.data.ExplorationState;
import com.garrazo.bingobiomefeatures.data.TeamExplorationData;
import com.garrazo.bingobiomefeatures.reward.RewardService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.jfenn.bingo.api.BingoEvents;
import me.jfenn.bingo.api.IBingoApi;
import me.jfenn.bingo.api.data.IBingoGame;
import me.jfenn.bingo.api.data.IBingoTeam;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Drives biome detection from the Yet Another Bingo game lifecycle and event bus. Players are
 * checked every {@link #CHECK_INTERVAL_TICKS} ticks while a game is playing; checks pause
 * while the API is unavailable.
 */
public final class BingoIntegration {
    /**
     * Checks run when the tick counter reaches a multiple of this value, so at ticks 10, 20, 30
     * and so on.
     */
    private static final int CHECK_INTERVAL_TICKS = 10;
    /**
     * Player UUID to the last inspected "dimension|biome" key. Entries are only removed by full
     * clears, so after a clear each player's next check counts as a move.
     */
    private static final Map<UUID, String> LAST_LOCATION = new HashMap<>();

    /**
     * Set on server start and cleared on stop. The bingo event handlers skip saved-state work
     * while it is null.
     */
    private static MinecraftServer server;
    private static int ticks;
    /**
     * Limits the unavailable-API warning to once per outage; it is reset when the API is seen
     * again, so a later outage warns again.
     */
    private static boolean apiWarningLogged;

    private BingoIntegration() {}

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(started -> {
            server = started;
            // Covers a game that is already playing when the server starts, since no start event
            // would reach this handler for it.
            reconcileCurrentGame();
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(stopped -> {
            server = null;
            LAST_LOCATION.clear();
        });
        ServerTickEvents.END_SERVER_TICK.register(BingoIntegration::tick);

        BingoEvents.GAME_STARTED.register(event -> {
            LAST_LOCATION.clear();
            if (server != null && event != null && event.getId() != null) {
                // ensureGame wipes the stored team data only when this ID differs from the saved
                // one.
                ExplorationState.get(server).ensureGame(event.getId().toString());
            }
        });
        BingoEvents.GAME_ENDED.register(event -> LAST_LOCATION.clear());
        // Unlike ensureGame, a reset always clears the saved state, storing the next game's ID or
        // null when there is none.
        BingoEvents.GAME_RESET.register(ignored -> {
            LAST_LOCATION.clear();
            if (server != null) {
                IBingoApi api = BingoAccess.api();
                String nextId = api != null && api.getGame() != null && api.getGame().getId() != null
                        ? api.getGame().getId().toString() : null;
                ExplorationState.get(server).resetForGame(nextId);
            }
        });
    }

    private static void reconcileCurrentGame() {
        IBingoGame game = BingoAccess.playingGame();
        if (server != null && game != null && game.getId() != null) {
            ExplorationState.get(server).ensureGame(game.getId().toString());
        }
    }

    private static void tick(MinecraftServer currentServer) {
        // Pre-increment, so the first check happens on the tenth tick rather than the first.
        if (++ticks % CHECK_INTERVAL_TICKS != 0) {
            return;
        }

        IBingoApi api = BingoAccess.api();
        if (api == null) {
            if (!apiWarningLogged) {
                BingoBiomeFeatures.LOGGER.warn("Yet Another Bingo API is unavailable; biome reward checks are paused.");
                apiWarningLogged = true;
            }
            return;
        }
        apiWarningLogged = false;

        IBingoGame game = BingoAccess.playingGame();
        if (game == null || game.getId() == null) {
            return;
        }

        ExplorationState state = ExplorationState.get(currentServer);
        // Done on every check as well as on the start event, so a changed game ID wipes old team
        // data even if the start event was not seen.
        state.ensureGame(game.getId().toString());

        for (ServerPlayer player : currentServer.getPlayerList().getPlayers()) {
            inspectPlayer(currentServer, api, game, state, player);
        }
    }

    private static void inspectPlayer(MinecraftServer server, IBingoApi api, IBingoGame game,
                                      ExplorationState state, ServerPlayer player) {
        if (player.isSpectator()) {
            return;
        }

        IBingoTeam team = BingoAccess.teamFor(api, player.getUUID());
        if (team == null || team.getId() == null) {
            return;
        }

        ResourceKey<Level> dimension = player.level().dimension();
        // Only the three vanilla dimensions count; players in any other dimension are ignored.
        if (dimension == null || (!dimension.equals(Level.OVERWORLD)
                && !dimension.equals(Level.NETHER)
                && !dimension.equals(Level.END))) {
            return;
        }

        // A biome holder without a registry key yields null here, and that player is skipped for
        // this check.
        ResourceKey<Biome> biomeKey = player.level().getBiome(player.blockPosition()).unwrapKey().orElse(null);
        if (biomeKey == null || biomeKey.identifier() == null) {
            return;
        }
        Identifier biomeId = biomeKey.identifier();

        // Only check a player again once they move into a different (dimension, biome) location.
        String locationKey = dimension.identifier() + "|" + biomeId;
        // put returns the previous key, so a match means the player has not moved. The cache is
        // updated before the game re-check below, so a check abandoned there is not retried until
        // the player changes location.
        if (locationKey.equals(LAST_LOCATION.put(player.getUUID(), locationKey))) {
            return;
        }

        // Re-check that the same game is still playing before granting anything.
        IBingoGame liveGame = BingoAccess.playingGame();
        if (liveGame == null || liveGame.getId() == null || !liveGame.getId().equals(game.getId())) {
            return;
        }

        // The End is not tracked per biome. One flag in the saved state covers all teams, so only
        // the first player of any team to enter it in a game is rewarded, and End biomes are never
        // recorded.
        if (dimension.equals(Level.END)) {
            if (state.claimEndFirstEntry()) {
                RewardService.giveEndFirstReward(server, player, team.getId());
            }
            return;
        }

        TeamExplorationData teamData = state.team(team.getId());
        boolean nether = dimension.equals(Level.NETHER);
        // The add returns true only the first time this team records the ID, for example
        // "minecraft:plains" in the Overworld set.
        boolean first = nether ? teamData.addNether(biomeId.toString()) : teamData.addOverworld(biomeId.toString());
        if (!first) {
            return;
        }

        // The team set was changed in place, so the saved data has to be marked dirty explicitly
        // or the new biome would not be saved.
        state.changed();
        // For minecraft:plains the key is "biome.minecraft.plains", and the raw ID
        // "minecraft:plains" is shown if no translation exists.
        Component biomeName = Component.translatableWithFallback(
                "biome." + biomeId.getNamespace() + "." + biomeId.getPath(),
                biomeId.toString());
        int reward = nether ? RewardService.NETHER_REWARD : RewardService.OVERWORLD_REWARD;

        RewardService.giveBiomeReward(player, biomeName, reward, nether);
        RewardService.notifyTeammates(server, team, player, biomeName);
    }
}
