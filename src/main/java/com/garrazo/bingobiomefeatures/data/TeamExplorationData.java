/*
 * Mutable record of which Overworld and Nether biome IDs one team has found, kept in two separate
 * sets. The add methods report whether an ID was new, and the list methods give snapshots for the
 * codec.
 */
package com.garrazo.bingobiomefeatures.data;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TeamExplorationData {
    private final Set<String> overworldBiomes;
    private final Set<String> netherBiomes;

    public TeamExplorationData() {
        this(Set.of(), Set.of());
    }

    public TeamExplorationData(Set<String> overworldBiomes, Set<String> netherBiomes) {
        this.overworldBiomes = new HashSet<>(overworldBiomes);
        this.netherBiomes = new HashSet<>(netherBiomes);
    }

    public boolean addOverworld(String biomeId) {
        return overworldBiomes.add(biomeId);
    }

    public boolean addNether(String biomeId) {
        return netherBiomes.add(biomeId);
    }

    /**
     * Each call returns a new unmodifiable copy in no fixed order, so changes made later do not
     * reach it.
     */
    public List<String> overworldList() {
        return List.copyOf(overworldBiomes);
    }

    public List<String> netherList() {
        return List.copyOf(netherBiomes);
    }
}
