// Stand-in for the Minecraft server: runs a plugin on a script of commands, clicks and chat.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<Player> online = new LinkedHashSet<>();

    public Server(File pluginsFolder) { this.pluginsFolder = pluginsFolder; }

    public PluginManager getPluginManager() { return pluginManager; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public void enable(JavaPlugin plugin) {
        plugins.add(plugin);
        plugin.init(pluginsFolder);
        plugin.setEnabled(true);
    }

    public Player join(String name) {
        Player player = players.computeIfAbsent(name, Player::new);
        online.add(player);
        return player;
    }

    public Collection<Player> getOnlinePlayers() { return online; }

    public Player getPlayer(String name) { return online.contains(players.get(name)) ? players.get(name) : null; }

    public OfflinePlayer getOfflinePlayer(String name) {
        return players.containsKey(name) ? players.get(name) : new NeverPlayed(OfflinePlayer.idOf(name), name);
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (Player player : players.values()) if (player.getUniqueId().equals(id)) return player;
        return new NeverPlayed(id, null);
    }

    private record NeverPlayed(UUID getUniqueId, String getName) implements OfflinePlayer {
        public boolean hasPlayedBefore() { return false; }
    }

    /**
     * Splits on single spaces and runs the first plugin command with that name, with no permission
     * or alias check. It returns nothing, while Bukkit returns whether a command was found.
     */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (JavaPlugin plugin : plugins) {
            if (plugin.isEnabled() && plugin.getCommand(words[0]) != null) {
                plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: /" + words[0]);
    }

    public void click(Player player, int slot) {
        if (player.getOpenInventory() == null) return;
        InventoryClickEvent event = new InventoryClickEvent(player, slot);
        pluginManager.callEvent(event);
        // An uncancelled click empties the slot, imitating the player taking the item.
        if (!event.isCancelled() && event.getClickedInventory() != null) event.getClickedInventory().setItem(slot, null);
    }

    public void chat(Player player, String message) {
        // The chat event fires on the calling thread, not asynchronously as on a real server, and
        // it has no format or recipient list.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) online.forEach(other -> other.sendMessage("<" + player.getName() + "> " + message));
    }

    public void run(String line) {
        String[] words = line.split(" ", 2);
        if (words.length < 2) return;
        String action = words[1];
        CommandSender sender = words[0].equals("console") ? console : join(words[0]);
        if (action.startsWith("/")) dispatchCommand(sender, action.substring(1));
        else if (!(sender instanceof Player player)) return; // the console only runs commands
        else if (action.matches("click \\d+")) click(player, Integer.parseInt(action.substring(6)));
        else if (action.startsWith("grant ")) player.addPermission(action.substring(6));
        else if (action.equals("quit")) online.remove(player);
        else chat(player, action);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Bukkit.setServer(server);
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        server.enable(plugin);
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::run);
        plugin.setEnabled(false);
    }
}
