package mleko.code.events.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Enable and disable banners for the server console, in the colours of the /event help.
 */
public final class ConsoleBanner {

    private static final String RULE = "&8&m                                                ";

    private ConsoleBanner() {
    }

    public static void printEnable(String version) {
        send(RULE, "&b&lEVENTSPLUGIN &7- &awlaczony", "&7Wersja: &f" + version, RULE);
    }

    public static void printDisable() {
        send(RULE, "&b&lEVENTSPLUGIN &7- &cwylaczony", RULE);
    }

    private static void send(String... lines) {
        for (String line : lines) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', line));
        }
    }
}
