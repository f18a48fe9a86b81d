// Stand-in for the Bukkit API's Player: a player on the stand-in server, whose messages are printed.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Player extends HumanEntity implements CommandSender {
    private final Collection<String> permissions;

    public Player(String name, Collection<String> permissions) {
        super(name);
        this.permissions = permissions;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendPluginMessage(Plugin plugin, String channel, byte[] message) {
        if (!Bukkit.getMessenger().isOutgoingChannelRegistered(plugin, channel)) {
            // Bukkit throws ChannelNotRegisteredException instead.
            throw new IllegalArgumentException("Channel not registered as outgoing: " + channel);
        }
        // Other channels go nowhere here, while Bukkit sends them on to the client.
        if (channel.equals("BungeeCord")) {
            Bukkit.getServer().proxy.receive(this, message);
        }
    }
}
