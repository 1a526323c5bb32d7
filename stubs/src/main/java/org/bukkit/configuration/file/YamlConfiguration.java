// Stand-in for the server's Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file)) {
            config.flatten("", new Yaml().load(reader));
        } catch (IOException e) {
            // Then the configuration is empty.
        }
        return config;
    }

    private void flatten(String path, Object node) {
        if (node instanceof Map<?, ?> section) section.forEach((key, value) -> flatten(path.isEmpty() ? "" + key : path + "." + key, value));
        else if (node != null) values.put(path, node);
    }

    private Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }

    public boolean isSet(String path) { return values.containsKey(path); }

    public String getString(String path) { return Objects.toString(get(path), null); }

    public int getInt(String path) { return getInt(path, 0); }

    public int getInt(String path, int def) { return get(path) instanceof Number number ? number.intValue() : def; }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }

    public void addDefault(String path, Object value) { defaults.put(path, value); }

    public YamlConfigurationOptions options() { return options; }

    public void save(File file) throws IOException {
        // Keys are written flat as dotted paths such as "a.b", not as the nested sections that
        // Bukkit writes.
        Map<String, Object> out = new LinkedHashMap<>(values);
        if (options.copyDefaults) defaults.forEach(out::putIfAbsent);
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            if (options.header != null) writer.write("# " + options.header.replace("\n", "\n# ") + "\n");
            new Yaml().dump(out, writer);
        }
    }
}
