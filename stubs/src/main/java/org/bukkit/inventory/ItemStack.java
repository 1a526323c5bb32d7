// Stand-in for the server's Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private ItemMeta meta;

    /**
     * Material and amount are ignored, unlike Bukkit.
     */
    public ItemStack(Material type, int amount) {}

    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta; }

    public void setItemMeta(ItemMeta meta) { this.meta = meta; }

    public boolean hasItemMeta() { return meta != null; }
}
