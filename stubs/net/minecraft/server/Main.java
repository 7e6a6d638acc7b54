// The start: the host's part (see README.md).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import me.jfenn.bingo.BingoMod;
import me.jfenn.bingo.api.BingoApi;
import net.fabricmc.api.ModInitializer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class Main {
    private final BingoMod bingo = new BingoMod();
    private MinecraftServer server;

    public Main(Path world) {
        BingoApi.setINSTANCE(bingo);
        (server = new MinecraftServer(world)).start();
    }

    /**
     * Minecraft's Main parses options and boots a dedicated server; this one loads mods, then runs
     * each stdin line that is not blank or a # comment as a host command.
     */
    public static void main(String[] args) throws Exception {
        loadMods();
        Main main = new Main(Path.of(args.length > 0 ? args[0] : "run/world"));
        new BufferedReader(new InputStreamReader(System.in)).lines().map(String::strip)
                .filter(line -> !line.isEmpty() && !line.startsWith("#")).forEach(main::play);
        main.server.stop();
    }

    /**
     * Fabric's loader, not Minecraft, normally calls these; here the main entrypoints of every
     * fabric.mod.json on the classpath are instantiated and initialised.
     */
    public static void loadMods() throws Exception {
        for (URL file : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            for (JsonElement entrypoint : JsonParser.parseReader(new InputStreamReader(file.openStream())).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
            }
        }
    }

    private void play(String line) {
        System.out.println("> " + line);
        try {
            run(line);
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.messages.forEach(message -> System.out.println("[" + player.getDisplayName().getString() + "] " + text(message)));
            player.messages.clear();
        }
    }

    public void run(String line) {
        String[] words = line.split(" ");
        ServerPlayer player = words.length > 1 ? player(words[1]) : null;
        switch (words[0]) {
            case "join" -> {
                if (player == null) {
                    server.getPlayerList().getPlayers().add(player = new ServerPlayer(words[1]));
                    run("go " + words[1] + " overworld plains");
                }
                bingo.join(player.getUUID(), words.length > 2 ? words[2] : null);
            }
            case "start" -> bingo.start();
            case "end" -> bingo.end();
            case "reset" -> bingo.reset();
            case "api" -> BingoApi.setINSTANCE(words[1].equals("on") ? bingo : null);
            case "go" -> {
                ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(words[2])));
                player.teleportTo(level, level.findBiome(ResourceKey.create(Registries.BIOME, Identifier.parse(words[3]))));
            }
            case "spectator" -> player.spectator = words[2].equals("on");
            case "give" -> {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(Identifier.parse(words[2])), Integer.parseInt(words[3]));
                if (!player.getInventory().add(stack)) {
                    player.drop(stack, false);
                }
            }
            case "tick" -> {
                for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                    server.tickServer();
                }
            }
            case "inv" -> {
                player.getInventory().items().forEach(stack -> System.out.println("  " + text(stack)));
                player.dropped.forEach(stack -> System.out.println("  dropped " + text(stack)));
            }
            // Keeps the players and their positions while swapping in a new server on the same
            // folder, so saved data is read back from disk.
            case "restart" -> {
                List<ServerPlayer> online = server.getPlayerList().getPlayers();
                server.stop();
                (server = new MinecraftServer(server.worldFolder())).getPlayerList().getPlayers().addAll(online);
                online.forEach(each -> each.teleportTo(server.getLevel(each.level().dimension()), each.blockPosition()));
                server.start();
            }
            default -> throw new IllegalArgumentException(line);
        }
    }

    public ServerPlayer player(String name) {
        return server.getPlayerList().getPlayers().stream()
                .filter(player -> player.getDisplayName().getString().equals(name)).findFirst().orElse(null);
    }

    public MinecraftServer server() {
        return server;
    }

    public static String text(ItemStack stack) {
        return text(stack.getHoverName()) + " x" + stack.count;
    }

    public static String text(Component text) {
        return text.getString() + (text.getColor() == null ? "" : " (" + text.getColor().name().toLowerCase() + ")");
    }
}
