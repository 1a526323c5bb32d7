// Stand-in for the server's Bukkit API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandSender {
    private final List<String> messages = new ArrayList<>();

    public abstract String getName();

    public abstract boolean hasPermission(String permission);

    /**
     * Stored and printed, not sent to a client.
     */
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + getName() + "] " + message);
    }

    public List<String> getMessages() { return messages; }
}
