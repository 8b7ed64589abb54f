// Stand-in for the Bukkit server API: the server's static entry points.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import stubs.StubServer;

public final class Bukkit {

    private static final CommandSender console = new CommandSender("console");
    /**
     * Only the world named "world" exists here, so any other name gives null.
     */
    private static final World world = new World("world");

    public static void broadcastMessage(String message) {
        for (Player player : StubServer.players.values()) player.sendMessage(message);
        console.sendMessage(message);
    }

    public static Player getPlayer(UUID id) {
        return StubServer.players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public static World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public static CommandSender getConsoleSender() {
        return console;
    }
}
