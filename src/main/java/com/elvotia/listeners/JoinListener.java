/*
 * Gives each joining player the server selector compass in the first hotbar slot, but only when
 * this-server is listed in compass-enabled-servers.
 */
package com.elvotia.listeners;

import com.elvotia.Main;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class JoinListener implements Listener {
  private final Main plugin;

  public JoinListener(Main plugin) {
    this.plugin = plugin;
  }

  @EventHandler
  public void onJoin(PlayerJoinEvent event) {
  	String thisServer = plugin.getConfig().getString("this-server", "");
  	if (!plugin.getConfig().getStringList("compass-enabled-servers").contains(thisServer)) {
  	    return; // Do nothing if this server isn't whitelisted
  	}
    ItemStack compass = new ItemStack(Material.COMPASS);
    ItemMeta meta = compass.getItemMeta();
    meta.setDisplayName("§eServer Selector");
    compass.setItemMeta(meta);

    // Replaces any item already in slot 0 on every join, even when the player holds a compass
    // elsewhere.
    event.getPlayer().getInventory().setItem(0, compass); // first hotbar slot
  }
}
