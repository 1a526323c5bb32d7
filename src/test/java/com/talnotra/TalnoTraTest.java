/*
 * Runs the plugin through the server's script lines, each a sender name and then an action, and
 * checks the messages each sender got and the stored reports. Every test gets a fresh temp folder
 * and the same setup. Alice, Bob, Carol and Dave are online, and Staff joins on its first line
 * with both report permissions. One report is stored: Alice against Bob for Hacking. The helpers
 * strip color codes from messages and list reports as "name: reason" in the order they were filed.
 */
package com.talnotra;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

// Drives the plugin with script lines, as the start command does.
class TalnoTraTest {
    @TempDir
    File folder;
    Server server;
    /**
     * JUnit makes a new test object for each test method, so each test gets its own plugin
     * instance.
     */
    TalnoTra plugin = new TalnoTra();

    @BeforeEach
    void enable() {
        server = new Server(folder);
        // Set before enable, since the plugin and the Bukkit classes reach the server through the
        // static Bukkit.getServer.
        Bukkit.setServer(server);
        server.enable(plugin);
        List.of("Alice", "Bob", "Carol", "Dave").forEach(server::join);
        // Clicking slot 0 picks Hacking, which stores the one report every test starts with.
        run("Staff grant reports.see", "Staff grant reports.delete", "Alice /report Bob", "Alice click 0");
    }

    @AfterEach
    void disable() {
        // Runs the plugin's onDisable before JUnit removes the temp folder.
        plugin.setEnabled(false);
    }

    void run(String... lines) {
        for (String line : lines) server.run(line);
    }

    String said(String name) {
        // Joins all messages with newlines and drops each section sign together with the character
        // after it, so "§eSpam" compares as "Spam".
        return String.join("\n", Bukkit.getPlayer(name).getMessages()).replaceAll("\u00a7.", "");
    }

    List<String> reports() {
        return plugin.getDatabaseManager().getReportHistory().stream()
            .map(report -> Bukkit.getOfflinePlayer(report.getReported()).getName() + ": " + report.getReason()).toList();
    }

    @Test
    void enablesAndAnswersEachWrongUse() {
        assertTrue(new File(folder, "TalnoTra/config.yml").exists());
        assertTrue(new File(folder, "bStats/config.yml").exists());
        run("Staff /reports help", "Staff /reports", "Staff /reports delete", "Staff /reports x", "Alice /reports urgent", "Alice /report");
        // (?s) lets .* cross line breaks, so the four replies only have to appear in this order.
        assertTrue(said("Staff").matches("(?s).*Help ===.*Usage: /reports <.*Usage: /reports delete <.*Unknown subcommand!.*"));
        assertTrue(said("Alice").matches("(?s).*You do not have permission.*Usage: /report <player>"));
        run("console /report Bob");
        assertTrue(server.getConsoleSender().getMessages().get(0).contains("Only players"));
    }

    @Test
    void clickedReasonIsStoredAndAnnouncedToStaff() {
        run("Alice /report Carol");
        var menu = Bukkit.getPlayer("Alice").getOpenInventory();
        run("Alice click 1");
        // The slot still holds its item, which shows the click was cancelled, because the server
        // empties the slot on an uncancelled click.
        assertNotNull(menu.getItem(1));
        assertEquals(List.of("Bob: Hacking", "Carol: Spam"), reports());
        assertTrue(said("Alice").endsWith("Your report was sent."));
        assertTrue(said("Staff").endsWith("Alice reported Carol for: Spam"));
        // Carol, the player reported, is told nothing.
        assertEquals("", said("Carol"));
    }

    @Test
    void otherReasonIsTypedWithinMaxCharsAndKeptFromChat() {
        // The 101-character reply is refused and the prompt is shown again, which is why two
        // prompts are counted.
        run("Carol /report Dave", "Carol click 2", "Carol " + "x".repeat(101));
        // split gives one more piece than the number of times the phrase occurs, hence the minus
        // one.
        assertEquals(2, said("Carol").split("Type the reason").length - 1);
        run("Carol He flies", "Carol hi");
        assertEquals(List.of("Bob: Hacking", "Dave: He flies"), reports());
        // Dave sees only "hi", so the line used as the reason never reached chat.
        assertEquals("<Carol> hi", said("Dave"));
    }

    @Test
    void historyListsReportsAndUrgentRanksByCount() {
        run("Carol /report Bob", "Carol click 1", "Bob /report Carol", "Bob click 0", "Staff /reports history", "Staff /reports urgent");
        // History lists all three reports in the order filed; urgent ranks Bob, with two reports,
        // above Carol, with one.
        assertTrue(said("Staff").matches("(?s).*===\nAlice reported Bob for: Hacking\nCarol reported Bob for: Spam\nBob reported Carol for: H.*"
            + "===\nBob has 2 reports\nCarol has 1 reports"));
        // With limit 1, only Bob, the player with the most reports, is kept.
        assertEquals(List.of(Bukkit.getPlayer("Bob").getUniqueId()), List.copyOf(plugin.getDatabaseManager().getUrgentReports(1).keySet()));
    }

    @Test
    void deleteNeedsPermissionAndAPlayerWhoPlayed() {
        // After quitting, Carol is offline but has played; Helper gets reports.see only, without
        // reports.delete.
        run("Alice /report Carol", "Alice click 0", "Alice /report Dave", "Alice click 0", "Carol quit", "Helper grant reports.see");
        run("Helper /reports delete Bob", "Staff /reports delete Nobody");
        assertTrue(said("Helper").endsWith("You do not have permission."));
        // Nobody never joined, so the lookup gives an offline player who has not played before.
        assertTrue(said("Staff").endsWith("That player never played here."));
        run("Staff /reports delete Bob", "Staff /reports delete Carol");
        // Deleting Bob and the offline Carol leaves only the report against Dave.
        assertEquals(List.of("Dave: Hacking"), reports());
    }

    @Test
    void deleteAllAsksPlayersToConfirmButNotTheConsole() {
        // Slot 15 of the confirm menu does not delete, so the setup report stays; slot 11 of the
        // next menu clears the table.
        run("Staff /reports delete ALL", "Staff click 15");
        assertEquals(1, reports().size());
        run("Staff /reports delete ALL", "Staff click 11");
        assertEquals(List.of(), reports());
        // From the console, delete ALL runs at once with no menu.
        run("Alice /report Bob", "Alice click 0", "console /reports delete ALL");
        assertEquals(List.of(), reports());
    }
}
