// Stand-in for the Bukkit server API: chat colour codes.
package org.bukkit;

import java.util.regex.Pattern;

/**
 * Only RED is defined here, while Bukkit's enum has every colour and format.
 */
public enum ChatColor {
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
