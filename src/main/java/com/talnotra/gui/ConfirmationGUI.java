/*
 * Builds a 27-slot chest inventory with no holder, titled Confirm Deletion, and opens it for one
 * player. A red confirm pane sits in slot 11 and a lime cancel pane in slot 15. It deletes nothing
 * itself. GUIListener recognises the menu by its colorized title and null holder and acts on the
 * clicked item's display name. The title and the word Confirm in the confirm button's name must
 * therefore stay in step with that listener.
 */
package com.talnotra.gui;

import com.talnotra.TalnoTra;
import com.talnotra.utils.ColorUtils;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfirmationGUI {
    private final TalnoTra plugin;
    private final Player player;

    public ConfirmationGUI(TalnoTra plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }

    public void open() {
        Inventory inventory = Bukkit.createInventory(null, 27, ColorUtils.colorize("&cConfirm Deletion"));

        // Confirm button
        ItemStack confirmItem = new ItemStack(Material.RED_STAINED_GLASS_PANE, 1);
        ItemMeta confirmMeta = confirmItem.getItemMeta();
        confirmMeta.setDisplayName(ColorUtils.colorize("&cConfirm Delete All Reports"));
        confirmMeta.setLore(Arrays.asList(
            ColorUtils.colorize("&7Click to confirm deletion"),
            ColorUtils.colorize("&7This action cannot be undone!")
        ));
        confirmItem.setItemMeta(confirmMeta);

        // Cancel button
        ItemStack cancelItem = new ItemStack(Material.LIME_STAINED_GLASS_PANE, 1);
        ItemMeta cancelMeta = cancelItem.getItemMeta();
        cancelMeta.setDisplayName(ColorUtils.colorize("&aCancel"));
        cancelMeta.setLore(Arrays.asList(ColorUtils.colorize("&7Click to cancel")));
        cancelItem.setItemMeta(cancelMeta);

        // Slots 11 and 15 are in the middle row (slots 9 to 17), two either side of the centre
        // slot 13.
        inventory.setItem(11, confirmItem);
        inventory.setItem(15, cancelItem);

        player.openInventory(inventory);
    }
}
