// Stand-in for the Bukkit API's Bukkit: static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.messaging.Messenger;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Messenger getMessenger() {
        return server.messenger;
    }

    /**
     * The holder is ignored and the size unchecked, unlike Bukkit, which requires a multiple of 9.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values();
    }
}
