// Stand-in for the server's Bukkit API.
package org.bukkit;

public enum Material {
    BOOK, DIAMOND_SWORD, LIME_STAINED_GLASS_PANE, PAPER, RED_STAINED_GLASS_PANE
}
