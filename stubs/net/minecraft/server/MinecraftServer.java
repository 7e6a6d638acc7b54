// Stand-in for Minecraft's server.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public record MinecraftServer(Path worldFolder, Map<ResourceKey<Level>, ServerLevel> levels, PlayerList getPlayerList) {
    public MinecraftServer(Path worldFolder) {
        this(worldFolder, new HashMap<>(), new PlayerList(new ArrayList<>()));
    }

    public ServerLevel overworld() {
        return getLevel(Level.OVERWORLD);
    }

    /**
     * Creates any dimension on first request, where Minecraft's getLevel returns null for one that
     * is not loaded.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, key -> new ServerLevel(key, worldFolder.resolve(key.identifier().getPath())));
    }

    public void start() {
        ServerLifecycleEvents.SERVER_STARTED.fire(this);
    }

    public void tickServer() {
        ServerTickEvents.END_SERVER_TICK.fire(this);
    }

    public void stop() {
        levels.values().forEach(level -> level.getDataStorage().save());
        ServerLifecycleEvents.SERVER_STOPPED.fire(this);
    }
}
