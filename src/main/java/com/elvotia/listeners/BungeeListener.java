/*
 * Listens on the proxy's "BungeeCord" plugin channel and passes each PlayerCount reply's server
 * name and count to Main.setPlayerCount. Any other subchannel is read only as far as its name and
 * then dropped.
 */
package com.elvotia.listeners;

import com.elvotia.Main;
import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * Reads the proxy's replies on the "BungeeCord" channel. A PlayerCount reply holds the server name
 * and its count, which the menu shows as {players}. Other subchannels are left alone.
 */
public class BungeeListener implements PluginMessageListener {
    private final Main plugin;

    public BungeeListener(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        // Messages on other channels are left unread.
        if (!channel.equals("BungeeCord")) return;

        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        // The reply's fields have to be read in the order the proxy wrote them: subchannel, then
        // server name, then the count as an int.
        if (in.readUTF().equals("PlayerCount")) {
            String server = in.readUTF();
            plugin.setPlayerCount(server, in.readInt());
        }
    }
}
