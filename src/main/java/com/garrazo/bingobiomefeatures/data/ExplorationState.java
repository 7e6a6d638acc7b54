/*
 * Saved world data that stores the current game ID, a single End first-entry flag and each team's
 * discovered biome sets. One instance lives in the overworld's data storage for the whole server.
 * Moving to a different game ID wipes the flag and all team data. Methods that change these fields
 * mark the data dirty so it is written on save; callers that change a TeamExplorationData directly
 * must call changed() afterwards.
 */
package com.garrazo.bingobiomefeatures.data;

import com.garrazo.bingobiomefeatures.BingoBiomeFeatures;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class ExplorationState extends SavedData {
    /**
     * Biome sets are written as string lists; on load, Set.copyOf drops duplicate entries and
     * element order is not kept.
     */
    private static final Codec<TeamExplorationData> TEAM_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.listOf().fieldOf("overworldBiomes").forGetter(TeamExplorationData::overworldList),
            Codec.STRING.listOf().fieldOf("netherBiomes").forGetter(TeamExplorationData::netherList)
    ).apply(instance, (overworld, nether) -> new TeamExplorationData(Set.copyOf(overworld), Set.copyOf(nether))));

    /**
     * Every field is optional: a missing gameId loads as null, the flag as false and teams as
     * empty, so a save without these keys still loads.
     */
    public static final Codec<ExplorationState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.optionalFieldOf("gameId").forGetter(state -> Optional.ofNullable(state.gameId)),
            Codec.BOOL.optionalFieldOf("endFirstEntryClaimed", false).forGetter(state -> state.endFirstEntryClaimed),
            Codec.unboundedMap(Codec.STRING, TEAM_CODEC).optionalFieldOf("teams", Map.of()).forGetter(state -> state.teams)
    ).apply(instance, (gameId, endFirstEntryClaimed, teams) ->
            new ExplorationState(gameId, endFirstEntryClaimed, teams)));

    public static final SavedDataType<ExplorationState> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath(BingoBiomeFeatures.MOD_ID, "exploration"),
            ExplorationState::new,
            CODEC,
            null
    );

    private String gameId;
    private boolean endFirstEntryClaimed;
    private final Map<String, TeamExplorationData> teams;

    public ExplorationState() {
        this(Optional.empty(), false, Map.of());
    }

    private ExplorationState(Optional<String> gameId, boolean endFirstEntryClaimed, Map<String, TeamExplorationData> teams) {
        this.gameId = gameId.orElse(null);
        this.endFirstEntryClaimed = endFirstEntryClaimed;
        // Copied into a HashMap because both the decoded map and Map.of() may be immutable, while
        // team() and resetForGame change this map.
        this.teams = new HashMap<>(teams);
    }

    public static ExplorationState get(MinecraftServer server) {
        // Loads the saved data, or creates it through the no-argument constructor when none
        // exists.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * Returns true only when a reset happened. For example, with "A" stored, passing "B" resets
     * and stores "B", while passing "A" or null leaves everything as it is.
     */
    public boolean ensureGame(String currentGameId) {
        if (currentGameId == null || currentGameId.equals(gameId)) {
            return false;
        }

        resetForGame(currentGameId);
        return true;
    }

    public void resetForGame(String newGameId) {
        this.gameId = newGameId;
        this.teams.clear();
        this.endFirstEntryClaimed = false;
        setDirty();
    }

    public TeamExplorationData team(String teamId) {
        // Creates the team's entry lazily without marking the data dirty, so an empty entry is
        // saved only once something else dirties the data.
        return teams.computeIfAbsent(teamId, ignored -> new TeamExplorationData());
    }

    /**
     * Test-and-set: returns true once per game, and false after that until the next reset.
     */
    public boolean claimEndFirstEntry() {
        if (endFirstEntryClaimed) {
            return false;
        }

        endFirstEntryClaimed = true;
        setDirty();
        return true;
    }

    public void changed() {
        setDirty();
    }
}
