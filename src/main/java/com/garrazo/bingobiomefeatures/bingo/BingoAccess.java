package com.garrazo.bingobiomefeatures.bingo;

import java.util.UUID;

import me.jfenn.bingo.api.BingoApi;
import me.jfenn.bingo.api.IBingoApi;
import me.jfenn.bingo.api.data.BingoGameStatus;
import me.jfenn.bingo.api.data.IBingoGame;
import me.jfenn.bingo.api.data.IBingoTeam;

/**
 * Access helpers for the Yet Another Bingo public API.
 */
public final class BingoAccess {
    private BingoAccess() {}

    public static IBingoApi api() {
        return BingoApi.getINSTANCE();
    }

    /** The live game, or null if no game is currently playing. */
    public static IBingoGame playingGame() {
        IBingoApi api = api();
        if (api == null) {
            return null;
        }
        IBingoGame game = api.getGame();
        // Any status other than PLAYING gives null, so callers treat a lobby or finished game the
        // same as no game.
        return game != null && game.getStatus() == BingoGameStatus.PLAYING ? game : null;
    }

    /** The team containing the given player, or null if the player is not on a team. */
    public static IBingoTeam teamFor(IBingoApi api, UUID playerId) {
        if (api == null || playerId == null) {
            return null;
        }
        for (IBingoTeam team : api.getTeams()) {
            // Teams with a null id or player set are skipped; if several teams list the player,
            // the first one in API order is used.
            if (team != null && team.getId() != null && team.getPlayers() != null && team.getPlayers().contains(playerId)) {
                return team;
            }
        }
        return null;
    }
}
