// Stand-in for the bingo mod's team.
package me.jfenn.bingo.api.data;

import java.util.Set;
import java.util.UUID;

public interface IBingoTeam {
    String getId();

    Set<UUID> getPlayers();
}
