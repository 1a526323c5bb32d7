// Stand-in for the server's Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File dataFolder;
    private YamlConfiguration config;
    private boolean enabled;

    public void onEnable() {}

    public void onDisable() {}

    public final void init(File pluginsFolder) {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        dataFolder = new File(pluginsFolder, (String) description.get("name"));
        ((Map<String, ?>) description.get("commands")).keySet().forEach(command -> commands.put(command, new PluginCommand()));
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public boolean isEnabled() { return enabled; }

    public Server getServer() { return Bukkit.getServer(); }

    public File getDataFolder() { return dataFolder; }

    public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }

    public PluginCommand getCommand(String name) { return commands.get(name); }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (!file.exists()) Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public YamlConfiguration getConfig() {
        // Reads only the file on disk; Bukkit also loads the jar's config.yml as defaults.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }
}
