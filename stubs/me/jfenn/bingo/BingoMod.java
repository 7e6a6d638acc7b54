// Stand-in for the bingo mod itself: its game and teams.
package me.jfenn.bingo;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.jfenn.bingo.api.BingoEvents;
import me.jfenn.bingo.api.IBingoApi;
import me.jfenn.bingo.api.data.BingoGameStatus;
import me.jfenn.bingo.api.data.IBingoGame;
import me.jfenn.bingo.api.data.IBingoTeam;

public final class BingoMod implements IBingoApi {
    private final Map<String, IBingoTeam> teams = new LinkedHashMap<>();
    private IBingoGame game;

    public IBingoGame getGame() {
        return game;
    }

    public Iterable<IBingoTeam> getTeams() {
        return teams.values();
    }

    public void join(UUID player, String teamId) {
        teams.values().forEach(team -> team.getPlayers().remove(player));
        if (teamId != null) {
            teams.computeIfAbsent(teamId, id -> new Team(id, new HashSet<>())).getPlayers().add(player);
        }
    }

    public void start() {
        BingoEvents.GAME_STARTED.fire(game = new Game(UUID.randomUUID(), BingoGameStatus.PLAYING));
    }

    public void end() {
        BingoEvents.GAME_ENDED.fire(game = new Game(game.getId(), BingoGameStatus.FINISHED));
    }

    public void reset() {
        BingoEvents.GAME_RESET.fire(game = new Game(UUID.randomUUID(), BingoGameStatus.LOBBY));
    }

    private record Game(UUID getId, BingoGameStatus getStatus) implements IBingoGame {}

    private record Team(String getId, Set<UUID> getPlayers) implements IBingoTeam {}
}
