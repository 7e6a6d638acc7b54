// Stand-in for Fabric API's server tick event.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<MinecraftServer> END_SERVER_TICK = new Event<>();
}
