// Stand-in for the server's Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final InventoryView view;
    private final int slot;

    public InventoryClickEvent(Player whoClicked, int slot) {
        this.whoClicked = whoClicked;
        this.view = new InventoryView(whoClicked.getOpenInventory());
        this.slot = slot;
    }

    public Player getWhoClicked() { return whoClicked; }

    public InventoryView getView() { return view; }

    /**
     * Slots past the top inventory give null, where Bukkit gives the player's own inventory.
     */
    public Inventory getClickedInventory() { return slot < view.getTopInventory().getSize() ? view.getTopInventory() : null; }

    public ItemStack getCurrentItem() { return getClickedInventory() == null ? null : view.getTopInventory().getItem(slot); }
}
