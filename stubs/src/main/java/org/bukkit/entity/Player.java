// Stand-in for the Bukkit server API: an online player, standing in the world "world".
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

import stubs.StubServer;

public class Player extends CommandSender {

    private final UUID id = UUID.randomUUID();

    public Player(String name) {
        super(name);
    }

    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean hasPermission(String node) {
        return StubServer.hasPermission(getName(), node);
    }

    /**
     * Clearing only prints a line here, while Bukkit empties the inventory.
     */
    public PlayerInventory getInventory() {
        return () -> System.out.println("* inventory of " + getName() + " cleared");
    }

    public void teleport(Location location) {
        System.out.println("* " + getName() + " teleported to " + location);
    }
}
