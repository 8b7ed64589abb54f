/*
 * Tracks one on/off event session and the players who joined it, stored by UUID, and announces
 * each change through the plugin's msg, prefixed and colorize chain. startEvent records who
 * started it and empties the set. addParticipant and removeParticipant update the set and
 * broadcast the new count. stopEvent can send online participants to a configured lobby before
 * emptying the set. The running flag gates start, stop and join, but not leave, and config is
 * re-read on every call, so a reload affects the next action.
 */
package mleko.code.events;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class EventManager {

    private final EventsPlugin plugin;
    /**
     * startEvent and stopEvent return false when the flag is already in the requested state, so a
     * repeated call does nothing and broadcasts nothing.
     */
    private boolean running = false;
    /**
     * LinkedHashSet keeps join order and rejects a repeated UUID, which is how a second join by
     * the same player is detected.
     */
    private final Set<UUID> participants = new LinkedHashSet<>();
    /**
     * Holds "konsola" until the first startEvent, so getStartedBy returns it even if no event has
     * ever run.
     */
    private String startedBy = "konsola";

    public EventManager(EventsPlugin plugin) {
        this.plugin = plugin;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Returns the live field, so a caller that changes it changes the manager's participants
     * directly.
     */
    public Set<UUID> getParticipants() {
        return participants;
    }

    public int getParticipantCount() {
        return participants.size();
    }

    public boolean startEvent(String startedBy) {
        if (running) return false;
        running = true;
        this.startedBy = startedBy;
        participants.clear();

        FileConfiguration cfg = plugin.getConfig();

        // The default is true when the key is missing, so the broadcast happens unless it is
        // explicitly disabled.
        if (cfg.getBoolean("settings.broadcast-on-start", true)) {
            String msg = plugin.msg("event-started").replace("%player%", startedBy);
            Bukkit.broadcastMessage(plugin.colorize(plugin.prefixed(msg)));
        }

        return true;
    }

    public boolean stopEvent() {
        if (!running) return false;
        running = false;

        FileConfiguration cfg = plugin.getConfig();

        if (cfg.getBoolean("settings.broadcast-on-stop", true)) {
            Bukkit.broadcastMessage(plugin.colorize(plugin.prefixed(plugin.msg("event-stopped"))));
        }

        if (cfg.getBoolean("events.teleport-back-on-end", true)) {
            // Players who are offline (getPlayer gives null) are skipped here but still dropped by
            // the clear below.
            for (UUID uuid : participants) {
                Player p = Bukkit.getPlayer(uuid);
                if (p != null) {
                    // Null when the configured world is not loaded, in which case nobody is
                    // teleported.
                    Location lobby = getLobbyLocation();
                    if (lobby != null) p.teleport(lobby);
                }
            }
        }

        // This must run after the loop, because the teleport step needs the UUIDs.
        participants.clear();
        return true;
    }

    public boolean addParticipant(Player player) {
        if (!running) return false;
        // add returns false for a duplicate, so the inventory wipe and the broadcast happen only
        // on a player's first join.
        boolean added = participants.add(player.getUniqueId());
        if (added) {
            if (plugin.getConfig().getBoolean("events.clear-inventory-on-join", true)) {
                player.getInventory().clear();
            }
            String msg = plugin.msg("event-join")
                    .replace("%player%", player.getName())
                    .replace("%count%", String.valueOf(participants.size()));
            Bukkit.broadcastMessage(plugin.colorize(plugin.prefixed(msg)));
        }
        return added;
    }

    public boolean removeParticipant(Player player) {
        // There is no running check, but stopEvent empties the set, so leaving with no active
        // event returns false silently.
        boolean removed = participants.remove(player.getUniqueId());
        if (removed) {
            String msg = plugin.msg("event-leave")
                    .replace("%player%", player.getName())
                    .replace("%count%", String.valueOf(participants.size()));
            Bukkit.broadcastMessage(plugin.colorize(plugin.prefixed(msg)));
        }
        return removed;
    }

    public boolean isParticipant(Player player) {
        return participants.contains(player.getUniqueId());
    }

    public String getStartedBy() {
        return startedBy;
    }

    private Location getLobbyLocation() {
        FileConfiguration cfg = plugin.getConfig();
        // The world defaults to "world" and missing coordinates read as 0. The Location is built
        // without yaw or pitch.
        String worldName = cfg.getString("lobby.world", "world");
        if (Bukkit.getWorld(worldName) == null) return null;
        double x = cfg.getDouble("lobby.x");
        double y = cfg.getDouble("lobby.y");
        double z = cfg.getDouble("lobby.z");
        return new Location(Bukkit.getWorld(worldName), x, y, z);
    }
}
