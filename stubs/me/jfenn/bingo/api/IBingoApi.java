// Stand-in for the bingo API.
package me.jfenn.bingo.api;

import me.jfenn.bingo.api.data.IBingoGame;
import me.jfenn.bingo.api.data.IBingoTeam;

public interface IBingoApi {
    IBingoGame getGame();

    Iterable<IBingoTeam> getTeams();
}
