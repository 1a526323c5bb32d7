/*
 * Drives the report flow once a menu is open. A click in the Report Menu turns the clicked item's
 * name into a reason and submits a report against the target stored for that player. An Other item
 * instead switches the player to typing a reason in chat. In the Confirm Deletion menu, choosing
 * the Confirm item deletes all reports. Targets must be set through setReportTarget before the
 * report menu is clicked, and chat is consumed only while a player is in awaitingReason.
 */
package com.talnotra.listeners;

import com.talnotra.TalnoTra;
import com.talnotra.models.Report;
import com.talnotra.utils.ColorUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class GUIListener implements Listener {
    private final TalnoTra plugin;
    /**
     * Synchronized because onPlayerChat runs on an asynchronous chat thread, while inventory
     * clicks add entries on the main thread.
     */
    private final Map<UUID, String> awaitingReason = Collections.synchronizedMap(new HashMap<>());
    /**
     * Maps a reporter's UUID to the name they chose to report; a later setReportTarget call
     * overwrites the entry, and nothing here removes it.
     */
    private final Map<UUID, String> reportTargets = new HashMap<>();

    public GUIListener(TalnoTra plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        Player player = (Player) event.getWhoClicked();
        String title = event.getView().getTitle();

        if (title.equals(ColorUtils.colorize("&3Report Menu"))) {
            // Cancelled before any other check, so items cannot be taken or moved while this menu
            // is open, even from the player's own inventory below.
            event.setCancelled(true);
            if (event.getClickedInventory() != event.getView().getTopInventory()) return;
            if (event.getCurrentItem() == null) return;
            // Only named menu items carry a reason
            if (!event.getCurrentItem().hasItemMeta() || !event.getCurrentItem().getItemMeta().hasDisplayName()) return;

            String reason = ColorUtils.colorize(event.getCurrentItem().getItemMeta().getDisplayName());
            reason = reason.substring(2); // Drop the leading color code

            // Any display name containing Other, not only an exact match, switches to chat input.
            if (reason.contains("Other")) {
                // Copies the target into awaitingReason so the chat handler still has it after the
                // menu closes.
                awaitingReason.put(player.getUniqueId(), reportTargets.get(player.getUniqueId()));
                player.closeInventory();
                player.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("messages.enter-reason")
                    .replace("%prefix%", plugin.getConfig().getString("prefix"))
                    .replace("%chars%", String.valueOf(plugin.getConfig().getInt("max-chars")))));
            } else {
                submitReport(player, reportTargets.get(player.getUniqueId()), reason);
                player.closeInventory();
            }
        }

        if (title.equals(ColorUtils.colorize("&cConfirm Deletion"))) {
            event.setCancelled(true);
            // The confirmation menu is created without a holder; containers placed in the world always have one
            if (event.getView().getTopInventory().getHolder() != null) return;
            if (event.getClickedInventory() != event.getView().getTopInventory()) return;
            if (event.getCurrentItem() == null) return;
            if (!event.getCurrentItem().hasItemMeta() || !event.getCurrentItem().getItemMeta().hasDisplayName()) return;

            String action = ColorUtils.colorize(event.getCurrentItem().getItemMeta().getDisplayName());
            // Only an item whose colorized name contains Confirm deletes; the cancel pane or any
            // other named item just closes the menu.
            if (action.contains("Confirm")) {
                plugin.getDatabaseManager().deleteAllReports();
                player.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("messages.reports-cleared")
                    .replace("%prefix%", plugin.getConfig().getString("prefix"))));
            }
            player.closeInventory();
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (awaitingReason.containsKey(player.getUniqueId())) {
            event.setCancelled(true);
            String reason = event.getMessage();

            // A message that is too long is refused and the prompt is sent again. The player stays
            // in awaitingReason, so their next chat line is tried; with max-chars 50, a
            // 51-character reason is refused.
            if (reason.length() > plugin.getConfig().getInt("max-chars")) {
                player.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("messages.enter-reason")
                    .replace("%prefix%", plugin.getConfig().getString("prefix"))
                    .replace("%chars%", String.valueOf(plugin.getConfig().getInt("max-chars")))));
                return;
            }

            submitReport(player, awaitingReason.get(player.getUniqueId()), reason);
            awaitingReason.remove(player.getUniqueId());
        }
    }

    /**
     * Resolves the reported name to a UUID by name lookup and stores the report with the current
     * time in milliseconds. It then confirms to the reporter and sends one announcement to each
     * online player with reports.see, including the reporter if they hold it.
     */
    private void submitReport(Player reporter, String reportedName, String reason) {
        Report report = new Report(
            reporter.getUniqueId(),
            Bukkit.getOfflinePlayer(reportedName).getUniqueId(),
            reason,
            System.currentTimeMillis()
        );

        plugin.getDatabaseManager().addReport(report);
        reporter.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("messages.report-sent")
            .replace("%prefix%", plugin.getConfig().getString("prefix"))));

        // Placeholders are replaced before colorizing, so & codes inside names or the reason are
        // colorized along with the template.
        String announcement = plugin.getConfig().getString("messages.report-announcement")
            .replace("%prefix%", plugin.getConfig().getString("prefix"))
            .replace("%reporter%", reporter.getName())
            .replace("%reported%", reportedName)
            .replace("%reason%", reason);

        Bukkit.getOnlinePlayers().stream()
            .filter(player -> player.hasPermission("reports.see"))
            .forEach(player -> player.sendMessage(ColorUtils.colorize(announcement)));
    }

    /**
     * Must be called before the report menu is clicked; otherwise reportTargets.get returns null
     * as the target.
     */
    public void setReportTarget(UUID playerUUID, String targetName) {
        reportTargets.put(playerUUID, targetName);
    }
}
