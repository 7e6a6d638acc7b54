/*
 * Exercises the mod end to end through the scripted host: each test builds a fresh Main on a
 * temporary world folder shared by the whole class, then drives it with console commands such as
 * join, go, start and tick. It then checks held items, chat lines or the saved ExplorationState.
 * Mod initialisers run once before all tests, and each test's server is stopped afterwards.
 */
package com.garrazo.bingobiomefeatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrazo.bingobiomefeatures.bingo.BingoAccess;
import com.garrazo.bingobiomefeatures.data.ExplorationState;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.jfenn.bingo.api.BingoApi;
import me.jfenn.bingo.api.IBingoApi;
import me.jfenn.bingo.api.data.IBingoGame;
import me.jfenn.bingo.api.data.IBingoTeam;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BingoBiomeFeaturesTest {
    @TempDir
    static Path world;
    /**
     * JUnit makes a new instance for each test, so each test gets its own host; the constructor
     * makes it the bingo API and starts the server.
     */
    Main host = new Main(world);

    @BeforeAll
    static void load() throws Exception {
        Main.loadMods();
        assertEquals(2, BuiltInRegistries.ITEM.size());
    }

    @AfterEach
    void stop() {
        // Saves each level's dirty data and fires the server-stopped event.
        host.server().stop();
    }

    /**
     * Goes straight to Main.run rather than the console's play, so an unknown command throws and
     * fails the test.
     */
    private void run(String... lines) {
        List.of(lines).forEach(host::run);
    }

    private int held(String player) {
        return host.player(player).getInventory().items().stream().mapToInt(stack -> stack.count).sum();
    }

    private List<String> told(String player) {
        return host.player(player).messages.stream().map(Main::text).toList();
    }

    @Test
    void loadedItemsAreNamedColouredAndStackTo64() {
        run("join alice", "give alice bingo_biome_features:feature_block 65", "give alice bingo_biome_features:general_solution_block 1");
        // 65 is over the stack size of 64, so the first give fills one slot and puts the extra
        // item in a second slot.
        assertEquals(List.of("Feature Block (blue) x64", "Feature Block (blue) x1", "General Solution Block (gold) x1"),
                host.player("alice").getInventory().items().stream().map(Main::text).toList());
    }

    @Test
    void newOverworldBiomeGivesOneAndTellsTeammates() {
        // join places every player in overworld plains, so the first check, at tick 10, finds
        // plains for team red.
        run("join alice red", "join bob red", "start", "tick 10");
        assertEquals(1, held("alice"));
        assertEquals(List.of("New Overworld biome: minecraft:plains! +1 Feature Block (green)"), told("alice"));
        assertEquals(List.of("alice found a new biome for your team: minecraft:plains"), told("bob"));
    }

    @Test
    void newNetherBiomeGivesTwo() {
        run("join alice red", "start", "go alice the_nether crimson_forest", "tick 10");
        assertEquals(2, held("alice"));
        assertEquals(List.of("New Nether biome: minecraft:crimson_forest! +2 Feature Blocks (green)"), told("alice"));
    }

    @Test
    void firstIntoTheEndGivesTenOncePerGame() {
        // Both players reach the End before the same check; only carol, who joined first, gets the
        // 10, and alice is only told about it.
        run("join carol blue", "join alice red", "start", "go carol the_end the_end", "go alice the_end the_end", "tick 10");
        assertEquals(List.of(10, 0), List.of(held("carol"), held("alice")));
        assertEquals(List.of("carol (team blue) is the first into the End! +10 Feature Blocks (light_purple)"), told("alice"));
    }

    @Test
    void aBiomeRewardsEachTeamOnceAndChecksRunEveryTenTicks() {
        run("join alice red", "join bob red", "join carol blue", "start", "tick 10", "go bob overworld forest", "tick 9");
        // By tick 19, alice and carol hold plains for red and blue, and bob's move to forest is
        // still unchecked because the next check comes on tick 20.
        assertEquals(List.of(1, 0, 1), List.of(held("alice"), held("bob"), held("carol")));
        run("tick 1", "go alice overworld forest", "tick 10");
        // Tick 20 pays bob for forest, so alice's later visit finds red's forest already claimed.
        assertEquals(List.of(1, 1), List.of(held("alice"), held("bob")));
    }

    @Test
    void spectatorsTheTeamlessOtherDimensionsAndIdleGamesEarnNothing() {
        // Before start no game is running, custom is none of the rewarded dimensions, after end
        // and reset the game is finished or in the lobby, dave has no team and sam is a spectator.
        run("join alice red", "join dave", "join sam blue", "spectator sam on", "tick 10", "start", "go alice custom plains",
                "tick 10", "end", "go alice overworld desert", "tick 10", "reset", "go alice overworld forest", "tick 10");
        assertEquals(List.of(0, 0, 0), List.of(held("alice"), held("dave"), held("sam")));
    }

    @Test
    void aMissingApiPausesChecksWithOneWarningPerOutage() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log));
        // The api on/api off pair has no tick between them, so no check sees the API and the first
        // outage continues with its single warning.
        run("join alice red", "start", "api off", "tick 30", "api on", "api off", "tick 10");
        assertEquals(0, held("alice"));
        run("api on", "tick 10", "api off", "tick 20");
        System.setErr(err);
        assertEquals(1, held("alice"));
        // Three pieces mean two warnings, one for each outage.
        assertEquals(3, log.toString().split("API is unavailable").length);
    }

    @Test
    void aFullInventoryDropsTheReward() {
        run("join alice red", "give alice bingo_biome_features:general_solution_block 2304", "start", "go alice the_nether basalt_deltas", "tick 10");
        // 2304 fills all 36 slots at 64 each, so the 2 Nether blocks fit nowhere and drop as one
        // stack.
        assertEquals(2304, held("alice"));
        assertEquals(2, host.player("alice").dropped.get(0).count);
    }

    @Test
    void startWipesProgressAndResetBindsItToTheLobbyGame() {
        run("join alice red", "start", "tick 10", "start", "tick 10", "go alice the_end the_end", "tick 10", "reset");
        // 1 for plains, 1 for plains again after the second start wipes progress, and 10 for the
        // End: 12.
        assertEquals(12, held("alice"));
        ExplorationState state = ExplorationState.get(host.server());
        // reset has already bound the state to the lobby game, so ensureGame with its id is false;
        // the End-first claim was cleared, so it can be taken again.
        assertTrue(!state.ensureGame(BingoApi.getINSTANCE().getGame().getId().toString()) && state.claimEndFirstEntry());
    }

    @Test
    void progressSurvivesARestart() {
        run("join alice red", "start", "go alice the_end the_end", "tick 10", "restart", "go alice overworld forest", "tick 10",
                "restart", "tick 10", "go alice the_end the_end", "tick 10");
        // 10 for the End, then 1 for forest; after each restart, forest and the End pay nothing
        // again, so both claims were saved and reloaded.
        assertEquals(11, held("alice"));
    }

    @Test
    void absentFieldsDecodeEmptyAndANullGameIdWipesNothing() {
        ExplorationState state = ExplorationState.CODEC.decoder().apply(new JsonObject());
        assertTrue(state.team("red").addNether("x") && state.claimEndFirstEntry());
        // A null id wipes nothing: x is still recorded, so adding it again returns false.
        assertFalse(state.ensureGame(null) || state.team("red").addNether("x"));
        state.resetForGame(null);
        assertTrue(state.ensureGame("g"));
    }

    @Test
    void teamForSkipsTeamsWithoutIdOrPlayers() {
        record Team(String getId, Set<UUID> getPlayers) implements IBingoTeam {}
        record Api(IBingoGame getGame, Iterable<IBingoTeam> getTeams) implements IBingoApi {}
        UUID alice = UUID.randomUUID();
        Team red = new Team("red", Set.of(alice));
        // Arrays.asList is used because List.of rejects the null entry; the teams without an id or
        // players come before red.
        IBingoApi api = new Api(null, Arrays.asList(null, new Team(null, Set.of(alice)), new Team("blue", null), red));
        // The null-id team also holds alice, yet red is returned, so a team lacking an id is
        // skipped.
        assertEquals(red, BingoAccess.teamFor(api, alice));
        assertNull(BingoAccess.teamFor(api, UUID.randomUUID()));
    }
}
