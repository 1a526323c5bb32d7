/*
 * Stores reports in one SQLite table through a single JDBC connection. initialize opens that
 * connection and must run before any other method. The table's columns are reporter, reported,
 * reason and timestamp, in that order. Writes go through update, which binds positional values;
 * reads turn rows into Report objects or into per-player counts. Each SQLException is logged at
 * SEVERE and swallowed, so a failed read returns the rows collected up to that point and a failed
 * write changes nothing.
 */
package com.talnotra.database;

import com.talnotra.TalnoTra;
import com.talnotra.models.Report;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

/**
 * Keeps the reports in reports.db. A failed statement is logged.
 */
public class DatabaseManager {
    private final TalnoTra plugin;
    /**
     * Null until initialize opens the database; every statement shares this one connection.
     */
    private Connection connection;

    public DatabaseManager(TalnoTra plugin) {
        this.plugin = plugin;
    }

    public void initialize() {
        try {
            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "reports.db"));
        } catch (SQLException e) {
            log("open reports.db", e);
            return;
        }
        // Only reached when the connection opened; IF NOT EXISTS keeps the rows already stored
        // across restarts.
        update("CREATE TABLE IF NOT EXISTS reports (reporter TEXT, reported TEXT, reason TEXT, timestamp INTEGER)");
    }

    public void addReport(Report report) {
        // Values bind in the table's column order: both UUIDs as text, then the reason, then the
        // long timestamp.
        update("INSERT INTO reports VALUES (?, ?, ?, ?)", report.getReporter().toString(),
            report.getReported().toString(), report.getReason(), report.getTimestamp());
    }

    public List<Report> getReportHistory() {
        List<Report> reports = new ArrayList<>();
        // rowid is the order filed.
        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM reports ORDER BY rowid")) {
            ResultSet results = statement.executeQuery();
            while (results.next()) {
                // Columns are read by position, in the order they were created. A reporter or
                // reported value that is not a UUID string makes UUID.fromString throw
                // IllegalArgumentException, which the SQLException catch does not cover.
                reports.add(new Report(UUID.fromString(results.getString(1)), UUID.fromString(results.getString(2)),
                    results.getString(3), results.getLong(4)));
            }
        } catch (SQLException e) {
            log("read the reports", e);
        }
        return reports;
    }

    /**
     * Returns at most limit reported players with their report counts, highest first, and the
     * LinkedHashMap keeps that order. Example: rows against Bob, Bob and Carol with limit 1 give
     * {Bob=2}. The query sets no order among equal counts.
     */
    public Map<UUID, Integer> getUrgentReports(int limit) {
        Map<UUID, Integer> counts = new LinkedHashMap<>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT reported, COUNT(*) FROM reports GROUP BY reported ORDER BY COUNT(*) DESC LIMIT ?")) {
            statement.setInt(1, limit);
            ResultSet results = statement.executeQuery();
            while (results.next()) {
                counts.put(UUID.fromString(results.getString(1)), results.getInt(2));
            }
        } catch (SQLException e) {
            log("count the reports", e);
        }
        return counts;
    }

    public void deleteReports(UUID reported) {
        // Removes every report against that player, whoever filed it.
        update("DELETE FROM reports WHERE reported = ?", reported.toString());
    }

    public void deleteAllReports() {
        update("DELETE FROM reports");
    }

    public void close() {
        try {
            // Null when the database could not be opened.
            if (connection != null) connection.close();
        } catch (SQLException e) {
            log("close reports.db", e);
        }
    }

    private void log(String action, SQLException e) {
        plugin.getLogger().log(Level.SEVERE, "Could not " + action, e);
    }

    /**
     * Binds the values to placeholders 1 to n in the order given, and the driver picks each SQL
     * type from the object's Java type.
     */
    private void update(String sql, Object... values) {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        } catch (SQLException e) {
            // The full SQL text goes into the log message, so the log shows which statement
            // failed.
            log("run " + sql, e);
        }
    }
}
