// Stand-in for the bingo mod's game.
package me.jfenn.bingo.api.data;

import java.util.UUID;

public interface IBingoGame {
    UUID getId();

    BingoGameStatus getStatus();
}
