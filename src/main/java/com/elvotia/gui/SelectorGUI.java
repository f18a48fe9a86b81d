/*
 * Builds the 27-slot server selector from the servers config section and turns a click on one of
 * its items into a BungeeCord connect. Each item's display name is the server name in aqua.
 * handleClick recovers the server by stripping that colour and comparing the result with each
 * configured name, so the two methods must agree on that format. While building the menu, it also
 * asks BungeeCord for each server's player count.
 */
package com.elvotia.gui;

import com.elvotia.Main;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SelectorGUI {
  private final Main plugin;

  public SelectorGUI(Main plugin) {
    this.plugin = plugin;
  }

  public Inventory getMenu() {
    // Read raw title from config
    String rawTitle = plugin.getConfig().getString("gui.title", "&b&lServer Selector");
    // & codes become § colour codes; CompassListener rebuilds this same string to recognise the
    // menu by its title.
    String title = ChatColor.translateAlternateColorCodes('&', rawTitle); // support & color formatting

    Inventory gui = Bukkit.createInventory(null, 27, title);

    ConfigurationSection section = plugin.getConfig().getConfigurationSection("servers");
    if (section == null) {
      return gui; // No servers defined
    }

    for (String key : section.getKeys(false)) {
      String displayName = section.getString(key + ".name", "");
      String bungee = section.getString(key + ".bungee", "");
      String iconName = section.getString(key + ".icon", "STONE");
      int slot = section.getInt(key + ".slot", -1);
      // validateConfig has warned about a slot outside the 27-slot menu, and the entry is left out.
      if (slot < 0 || slot > 26) continue;

      Material icon = Material.matchMaterial(iconName);
      if (icon == null) icon = Material.STONE;


      ItemStack item = new ItemStack(icon);
      ItemMeta meta = item.getItemMeta();
      meta.setDisplayName(ChatColor.AQUA + displayName);

      // Get player count from plugin
      int count = plugin.getPlayerCount(bungee);

      List<String> lines = new ArrayList<>();
      // Fills in {server} and {players} on each gui-lore line; for example, 'Online: {players}'
      // with 12 stored becomes 'Online: 12'.
      for (String line : plugin.getConfig().getStringList("gui-lore")) {
          line = line.replace("{server}", displayName);
          line = line.replace("{players}", String.valueOf(count));
          lines.add(ChatColor.translateAlternateColorCodes('&', line));
      }

      meta.setLore(lines);


      item.setItemMeta(meta);
      gui.setItem(slot, item);

      // Request player count
      requestPlayerCount(bungee);
    }

    return gui;
  }

  private void requestPlayerCount(String bungeeName) {
      ByteArrayDataOutput out = ByteStreams.newDataOutput();
      out.writeUTF("PlayerCount");
      out.writeUTF(bungeeName);

      // Send using any online player
      Bukkit.getOnlinePlayers().stream().findFirst().ifPresent(player -> {
          player.sendPluginMessage(plugin, "BungeeCord", out.toByteArray());
      });
  }


  public void handleClick(Player player, ItemStack item) {
    if (item == null || !item.hasItemMeta()) return;

    // Removes the aqua prefix that getMenu added, so the text can equal the configured name.
    String displayName = item.getItemMeta().getDisplayName().replace(ChatColor.AQUA + "", "");

    ConfigurationSection section = plugin.getConfig().getConfigurationSection("servers");
    if (section == null) return;
    // The first server whose name equals the clicked text wins; an item that matches no name does
    // nothing.
    for (String key : section.getKeys(false)) {
      String name = section.getString(key + ".name");
      if (displayName.equals(name)) {
        String permission = section.getString(key + ".permission", "");
        if (!permission.isEmpty() && !player.hasPermission(permission)) {
          player.sendMessage("§cYou do not have permission to join this server.");
          return;
        }

        String bungee = section.getString(key + ".bungee", "");
        player.closeInventory();
        player.sendMessage("§aConnecting to " + name + "...");
        plugin.sendToServer(player, bungee);
        return;
      }
    }
  }
}
