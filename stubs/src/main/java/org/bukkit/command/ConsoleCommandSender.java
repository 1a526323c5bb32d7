// Stand-in for the server's Bukkit API.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    public String getName() { return "console"; }

    public boolean hasPermission(String permission) { return true; }
}
