// Stand-in for the server's Bukkit API.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altChar, String text) {
        // The code letter keeps its case; Bukkit lowercases it.
        return text.replaceAll("\\Q" + altChar + "\\E([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
