package mleko.code.events;

import mleko.code.events.commands.EventCommand;
import mleko.code.events.commands.EventTabCompleter;
import mleko.code.events.utils.ConsoleBanner;
import mleko.code.events.utils.SmallCaps;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public final class EventsPlugin extends JavaPlugin {

    private EventManager eventManager;

    @Override
    public void onEnable() {
        // Save default config if it doesn't exist
        saveDefaultConfig();

        // Initialize event manager
        eventManager = new EventManager(this);

        // Register commands
        getCommand("event").setExecutor(new EventCommand(this));
        getCommand("event").setTabCompleter(new EventTabCompleter());

        // Print console banner
        ConsoleBanner.printEnable(getDescription().getVersion());
    }

    @Override
    public void onDisable() {
        // Stopping here sends the stop broadcast and returns participants to the lobby while
        // players are still online.
        if (eventManager != null && eventManager.isRunning()) {
            eventManager.stopEvent();
        }
        ConsoleBanner.printDisable();
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    /**
     * Get a message from config, applying small caps if enabled.
     */
    public String msg(String key) {
        // A missing key yields a visible placeholder naming the key instead of null.
        String raw = getConfig().getString("messages." + key, "&c[brak wiadomosci: " + key + "]");
        if (getConfig().getBoolean("settings.use-small-caps", true)) {
            raw = SmallCaps.convert(raw);
        }
        return raw;
    }

    /**
     * Prefix a message with the configured prefix.
     */
    public String prefixed(String message) {
        // Added after msg(), so small caps never touch the prefix. colorize() runs last so & codes
        // in both prefix and message are translated.
        String prefix = getConfig().getString("settings.prefix", "&8[&bEVENTS&8] &r");
        return prefix + message;
    }

    /**
     * Colorize a string using & color codes converted to Bukkit colors.
     */
    public String colorize(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }
}
