/*
 * Handles /server <name>. It matches the first argument against each server key and then against
 * that key's aliases, ignoring case. On a match it checks the optional permission and asks Main to
 * connect the player through BungeeCord. Tab completion offers every key and alias for the first
 * argument.
 */
package com.elvotia.commands;

import com.elvotia.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class ServerCommand implements CommandExecutor, TabCompleter {
	private final Main plugin;



    public ServerCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Connecting needs a Player, because the Bungee message is sent through the player's own
        // connection.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
            // Every path returns true, so Bukkit never prints the registered usage text; each
            // error message is sent here instead.
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage("§cUsage: /server <name>");
            return true;
        }

        Player player = (Player) sender;
        String input = args[0].toLowerCase();
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("servers");
        if (section == null) {
            player.sendMessage("§cUnknown server: " + input);
            return true;
        }

        // Keys are tried in config order and the first key or alias match wins, so an alias shared
        // by two servers goes to the earlier one.
        for (String key : section.getKeys(false)) {
            // Match primary name
            if (input.equalsIgnoreCase(key)) {
                return sendPlayerToServer(player, key);
            }

            // Match aliases (if any)
            List<String> aliases = section.getStringList(key + ".aliases");
            if (aliases != null) {
                for (String alias : aliases) {
                    if (input.equalsIgnoreCase(alias)) {
                        return sendPlayerToServer(player, key);
                    }
                }
            }
        }

        player.sendMessage("§cUnknown server: " + input);
        return true;
    }

    private boolean sendPlayerToServer(Player player, String key) {
        // An empty or missing permission lets every player through.
        String permission = plugin.getConfig().getString("servers." + key + ".permission", "");

        if (!permission.isEmpty() && !player.hasPermission(permission)) {
            player.sendMessage("§cYou do not have permission to join this server.");
            return true;
        }

        String bungee = plugin.getConfig().getString("servers." + key + ".bungee", "");
        // The name only labels the chat message; the connect target is the bungee value.
        String name = plugin.getConfig().getString("servers." + key + ".name");

        player.sendMessage("§aConnecting to " + name + "...");
        plugin.sendToServer(player, bungee);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> results = new ArrayList<>();
        if (args.length == 1) {
            ConfigurationSection section = plugin.getConfig().getConfigurationSection("servers");
            if (section == null) return results;
            // The list is not narrowed to what the player has typed so far.
            for (String key : section.getKeys(false)) {
                results.add(key);
                results.addAll(section.getStringList(key + ".aliases"));
            }
            return results;
        }
        // Returning null for later arguments hands completion back to Bukkit's default, which
        // lists online player names.
        return null;
    }
}
