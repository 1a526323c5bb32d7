/*
 * Plugin entry point. On enable it writes the default config, sets up the database, registers the
 * GUI listener and the two command executors, and starts metrics. On disable it closes the
 * database. It holds the single instance, the database manager and the listener, which other
 * classes reach through the getters.
 */
package com.talnotra;

import org.bstats.bukkit.Metrics;
import com.talnotra.commands.ReportCommand;
import com.talnotra.commands.ReportsCommand;
import com.talnotra.database.DatabaseManager;
import com.talnotra.listeners.GUIListener;

import org.bukkit.plugin.java.JavaPlugin;

public class TalnoTra extends JavaPlugin {
    private static TalnoTra instance;
    private DatabaseManager databaseManager;
    private GUIListener guiListener;

    @Override
    public void onEnable() {
        // Set first so that getInstance returns this plugin to any code that runs during the rest
        // of enabling.
        instance = this;
        
        // Save default config
        saveDefaultConfig();
        
        // Initialize database
        databaseManager = new DatabaseManager(this);
        // Initialised before the commands and listener are registered, so any handler that reaches
        // it finds it ready.
        databaseManager.initialize();
        
        // Register listeners
        guiListener = new GUIListener(this);
        getServer().getPluginManager().registerEvents(guiListener, this);
        
        // Register commands
        getCommand("report").setExecutor(new ReportCommand(this));
        getCommand("reports").setExecutor(new ReportsCommand(this));
        
        // Initialize bStats
        int pluginId = 24617;
        new Metrics(this, pluginId);
        
        getLogger().info("TalnoTra+ has been enabled!");
    }

    @Override
    public void onDisable() {
        // Close database connection
        if (databaseManager != null) {
            // The manager is still null if enabling stopped before it was assigned.
            databaseManager.close();
        }
        
        getLogger().info("TalnoTra+ has been disabled!");
    }

    public static TalnoTra getInstance() {
        return instance;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public GUIListener getGuiListener() {
        return guiListener;
    }
}
