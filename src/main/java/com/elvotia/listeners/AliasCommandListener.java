/*
 * Lets players type a server's key or one of its aliases as a command on its own, such as /lobby,
 * and connects them through BungeeCord after the same permission check that /server uses. The
 * listener sees every command before Bukkit runs it and cancels only the ones it matches.
 */
package com.elvotia.listeners;

import com.elvotia.Main;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class AliasCommandListener implements Listener {
    private final Main plugin;

    public AliasCommandListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // The whole text after the slash is compared, so '/lobby now' does not match because of
        // the trailing word.
        String msg = event.getMessage().substring(1).toLowerCase(); // Remove slash

        ConfigurationSection section = plugin.getConfig().getConfigurationSection("servers");
        if (section == null) return;
        
        for (String key : section.getKeys(false)) {
            // Check primary name
            if (msg.equalsIgnoreCase(key)) {
                // Cancelling keeps Bukkit from also dispatching the text as a regular command.
                event.setCancelled(true);
                connect(player, key);
                return;
            }
            
            // check aliases
            List<String> aliases = section.getStringList(key + ".aliases");
            for (String alias : aliases) {
                if (msg.equalsIgnoreCase(alias)) {
                    event.setCancelled(true);
                    connect(player, key);
                    return;
                }
            }
        }

      
    }

    private void connect(Player player, String key) {
        String permission = plugin.getConfig().getString("servers." + key + ".permission", "");
        // An empty permission lets every player through.
        if (!permission.isEmpty() && !player.hasPermission(permission)) {
            player.sendMessage("§cYou do not have permission to join this server.");
            return;
        }

        String bungee = plugin.getConfig().getString("servers." + key + ".bungee", "");
        String name = plugin.getConfig().getString("servers." + key + ".name");

        player.sendMessage("§aConnecting to " + name + "...");
        plugin.sendToServer(player, bungee);
    }
}
