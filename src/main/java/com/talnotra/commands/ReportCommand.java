/*
 * Opens a reason menu for a player who runs /report with a target name. Senders that are not
 * players, and calls with no argument, get a prefixed colored error instead. Otherwise the target
 * name is stored under the reporter's UUID with the listener from getGuiListener, and then a
 * nine-slot inventory opens with one named item for each reason. This class does not handle the
 * click itself and keeps no state of its own.
 */
package com.talnotra.commands;

import com.talnotra.TalnoTra;
import com.talnotra.utils.ColorUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ReportCommand implements CommandExecutor {
    private final TalnoTra plugin;

    public ReportCommand(TalnoTra plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("prefix") +
                " &cOnly players can report."));
            // Returning true even on a rejected call stops Bukkit from also sending the usage text
            // from plugin.yml, which it does when onCommand returns false.
            return true;
        }

        if (args.length < 1) {
            sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("prefix") +
                " &cUsage: /report <player>"));
            return true;
        }

        Player player = (Player) sender;
        // args[0] is stored exactly as typed and is not checked against known players; any further
        // arguments are ignored. It is stored before the menu opens, so the target is in place
        // before any click.
        plugin.getGuiListener().setReportTarget(player.getUniqueId(), args[0]);

        // GUIListener matches this title and takes a name less its color code as the reason.
        Inventory inventory = Bukkit.createInventory(null, 9, ColorUtils.colorize("&3Report Menu"));
        // Slots 0, 1 and 2 hold Hacking, Spam and Other; the remaining six of the nine slots stay
        // empty.
        inventory.setItem(0, reasonItem(Material.DIAMOND_SWORD, "&cHacking"));
        inventory.setItem(1, reasonItem(Material.PAPER, "&eSpam"));
        inventory.setItem(2, reasonItem(Material.BOOK, "&7Other"));
        player.openInventory(inventory);
        return true;
    }

    /**
     * Builds one item whose display name is the colorized reason, so "&cHacking" becomes the
     * section-sign code followed by "Hacking". The meta is set back on the item because Bukkit's
     * getItemMeta hands out a copy.
     */
    private ItemStack reasonItem(Material material, String name) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ColorUtils.colorize(name));
        item.setItemMeta(meta);
        return item;
    }
}
