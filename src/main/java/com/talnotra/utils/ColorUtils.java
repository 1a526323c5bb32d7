/*
 * Turns '&' color codes into the section-sign codes that chat shows.
 */
package com.talnotra.utils;

import org.bukkit.ChatColor;

public class ColorUtils {
    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
