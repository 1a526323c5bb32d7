// Stand-in for the server's Bukkit API.
package org.bukkit.inventory;

public record InventoryView(Inventory getTopInventory) {
    public String getTitle() { return getTopInventory.getTitle(); }
}
