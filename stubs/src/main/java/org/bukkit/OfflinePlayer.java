// Stand-in for the server's Bukkit API.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean hasPlayedBefore();

    static UUID idOf(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
}
