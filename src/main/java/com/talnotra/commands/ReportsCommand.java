/*
 * Handles the /reports command. It checks the reports.see permission, then dispatches on the first
 * argument to list every stored report, show the most-reported players, delete reports or print
 * help. Each config message has its %prefix% placeholder replaced before it is colorized. Deleting
 * needs the extra reports.delete permission. Deleting everything goes through a confirmation
 * inventory for players but runs at once from the console.
 */
package com.talnotra.commands;

import com.talnotra.TalnoTra;
import com.talnotra.gui.ConfirmationGUI;
import com.talnotra.models.Report;
import com.talnotra.utils.ColorUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportsCommand implements CommandExecutor {
    private final TalnoTra plugin;

    public ReportsCommand(TalnoTra plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Checked before any argument parsing, so a sender without it gets only the no-permission
        // message, even for help.
        if (!sender.hasPermission("reports.see")) {
            sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("messages.no-permission")
                .replace("%prefix%", plugin.getConfig().getString("prefix"))));
            return true;
        }

        if (args.length < 1) {
            sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("prefix") + 
                " &cUsage: /reports <history|urgent|delete|help> [player]"));
            return true;
        }

        // Lower-casing makes subcommands case-insensitive, so HISTORY and History both reach
        // showHistory.
        switch (args[0].toLowerCase()) {
            case "history":
                showHistory(sender);
                break;
            case "urgent":
                showUrgent(sender);
                break;
            case "delete":
                // Delete is gated twice: by reports.see above and by reports.delete here.
                if (!sender.hasPermission("reports.delete")) {
                    sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("messages.no-permission")
                        .replace("%prefix%", plugin.getConfig().getString("prefix"))));
                    return true;
                }
                if (args.length < 2) {
                    sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("prefix") + 
                        " &cUsage: /reports delete <player|ALL>"));
                    return true;
                }
                handleDelete(sender, args[1]);
                break;
            case "help":
                showHelp(sender);
                break;
            default:
                sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("prefix") + 
                    " &cUnknown subcommand! Use /reports help for commands."));
        }

        // Always true, so Bukkit never prints the descriptor's usage text; each error path sends
        // its own message instead.
        return true;
    }

    /**
     * Prints one line per report in the order the database manager returns them, with no paging.
     */
    private void showHistory(CommandSender sender) {
        List<Report> reports = plugin.getDatabaseManager().getReportHistory();
        sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("prefix") + " &3=== Report History ==="));
        
        for (Report report : reports) {
            // getName can be null for a UUID the server holds no name for, and String.format then
            // prints null.
            String reporterName = Bukkit.getOfflinePlayer(report.getReporter()).getName();
            String reportedName = Bukkit.getOfflinePlayer(report.getReported()).getName();
            sender.sendMessage(ColorUtils.colorize(String.format("&b%s &3reported &b%s &3for: &b%s", 
                reporterName, reportedName, report.getReason())));
        }
    }

    private void showUrgent(CommandSender sender) {
        // Defaults to 10 when the config has no urgent-reports-limit; the same number appears in
        // the header.
        int limit = plugin.getConfig().getInt("urgent-reports-limit", 10);
        Map<UUID, Integer> reportCounts = plugin.getDatabaseManager().getUrgentReports(limit);
        
        sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("prefix") + " &3=== Urgent Reports (Top " + limit + ") ==="));
        
        if (reportCounts.isEmpty()) {
            sender.sendMessage(ColorUtils.colorize("&bNo reports found."));
            return;
        }

        // Sorted here by count, highest first, so output does not depend on the map's iteration
        // order; counts {A=2, B=5} print B, then A.
        reportCounts.entrySet().stream()
            .sorted(Map.Entry.<UUID, Integer>comparingByValue().reversed())
            .forEach(entry -> {
                String playerName = Bukkit.getOfflinePlayer(entry.getKey()).getName();
                sender.sendMessage(ColorUtils.colorize(String.format("&b%s &3has &b%d &3reports", 
                    playerName, entry.getValue())));
            });
    }

    /**
     * Any casing of ALL means every report; any other value is treated as a player name.
     */
    private void handleDelete(CommandSender sender, String target) {
        if (target.equalsIgnoreCase("ALL")) {
            // A player must confirm in the inventory, where GUIListener performs the delete; the
            // console has no inventory, so it deletes at once.
            if (sender instanceof Player) {
                new ConfirmationGUI(plugin, (Player) sender).open();
            } else {
                plugin.getDatabaseManager().deleteAllReports();
                sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("messages.reports-cleared")
                    .replace("%prefix%", plugin.getConfig().getString("prefix"))));
            }
        } else {
            // An online player is resolved directly; otherwise the name is looked up as an offline
            // player.
            Player targetPlayer = Bukkit.getPlayer(target);
            UUID targetUUID;
            if (targetPlayer != null) {
                targetUUID = targetPlayer.getUniqueId();
            } else {
                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(target);
                // getOfflinePlayer by name returns an object even for names the server has never
                // seen, so those are rejected here.
                if (!offlinePlayer.hasPlayedBefore()) {
                    sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("messages.player-not-found")
                        .replace("%prefix%", plugin.getConfig().getString("prefix"))));
                    return;
                }
                targetUUID = offlinePlayer.getUniqueId();
            }
            
            plugin.getDatabaseManager().deleteReports(targetUUID);
            // %player% is filled with the name as typed, not a resolved player name.
            sender.sendMessage(ColorUtils.colorize(plugin.getConfig().getString("messages.player-reports-cleared")
                .replace("%prefix%", plugin.getConfig().getString("prefix"))
                .replace("%player%", target)));
        }
    }

    /**
     * The help text is fixed in code; only the prefix comes from config.
     */
    private void showHelp(CommandSender sender) {
        String prefix = plugin.getConfig().getString("prefix");
        sender.sendMessage(ColorUtils.colorize(prefix + " &3=== TalnoTra+ Help ==="));
        sender.sendMessage(ColorUtils.colorize("&b/reports history &3- View all reports"));
        sender.sendMessage(ColorUtils.colorize("&b/reports urgent &3- View top reported players"));
        sender.sendMessage(ColorUtils.colorize("&b/reports delete <player> &3- Delete reports for a player"));
        sender.sendMessage(ColorUtils.colorize("&b/reports delete ALL &3- Delete all reports"));
        sender.sendMessage(ColorUtils.colorize("&b/reports help &3- Show this help message"));
    }
}
