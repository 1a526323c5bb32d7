// Stand-in for the server's Bukkit API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender implements OfflinePlayer {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private Inventory openInventory;

    public Player(String name) { this.name = name; }

    public String getName() { return name; }

    public UUID getUniqueId() { return OfflinePlayer.idOf(name); }

    /**
     * Always true, even on first join, where Bukkit gives false.
     */
    public boolean hasPlayedBefore() { return true; }

    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void addPermission(String permission) { permissions.add(permission); }

    public void openInventory(Inventory inventory) { openInventory = inventory; }

    public void closeInventory() { openInventory = null; }

    public Inventory getOpenInventory() { return openInventory; }
}
