/*
 * Re-reads the plug-in's config for any sender and with any arguments, then confirms in green. No
 * permission is checked here, so a player with no permissions can run it too.
 */
package com.elvotia.commands;

import com.elvotia.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /qcreload by re-reading config.yml, so edits reach /server, the shortcuts, the menu and
 * the compass without a restart.
 */
public class ReloadCommand implements CommandExecutor {
    private final Main plugin;

    public ReloadCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        plugin.reloadConfig();
        sender.sendMessage("§aQuickConnect config reloaded.");
        // Returning true keeps the server from following up with the command's usage text.
        return true;
    }
}
