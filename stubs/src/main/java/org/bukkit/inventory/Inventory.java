// Stand-in for the server's Bukkit API.
package org.bukkit.inventory;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    /**
     * Any size works; Bukkit needs a multiple of 9.
     */
    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        items = new ItemStack[size];
        this.title = title;
    }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public InventoryHolder getHolder() { return holder; }

    public int getSize() { return items.length; }

    public String getTitle() { return title; }
}
