// Stand-in for the bingo mod's game events.
package me.jfenn.bingo.api;

import me.jfenn.bingo.api.data.IBingoGame;
import net.fabricmc.fabric.api.event.Event;

public final class BingoEvents {
    public static final Event<IBingoGame> GAME_STARTED = new Event<>();
    public static final Event<IBingoGame> GAME_ENDED = new Event<>();
    public static final Event<IBingoGame> GAME_RESET = new Event<>();
}
