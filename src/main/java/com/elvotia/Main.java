/*
 * Acts as the plugin's entry point. On enable it writes the default config if it is absent, logs
 * warnings for bad server entries, opens the BungeeCord plugin channel in both directions, wires
 * the /server and /qcreload commands and three listeners, then checks for a newer version off the
 * main thread. Other classes call sendToServer to move a player and getPlayerCount to read counts
 * that setPlayerCount stores in a shared map. Each server entry lives under the config's servers
 * section.
 */
package com.elvotia;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import com.elvotia.commands.ReloadCommand;
import com.elvotia.commands.ServerCommand;
import com.elvotia.listeners.AliasCommandListener;
import com.elvotia.listeners.BungeeListener;
import com.elvotia.listeners.CompassListener;
import com.elvotia.listeners.JoinListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
  
  @Override
  public void onEnable() {
  	// Runs before validateConfig so that a first start reads the bundled defaults instead of an
  	// empty config.
  	saveDefaultConfig();
  	getLogger().info("QuickConnect enabled.");
  	validateConfig();
  	
  	
  	
  	// The outgoing channel must be registered before sendToServer or the GUI's count requests can
  	// send on it; the incoming one routes replies to BungeeListener.
  	Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
    Bukkit.getMessenger().registerIncomingPluginChannel(this, "BungeeCord", new BungeeListener(this));
  	
  	getCommand("server").setExecutor(new ServerCommand(this));
    getCommand("server").setTabCompleter(new ServerCommand(this));
    getCommand("qcreload").setExecutor(new ReloadCommand(this));
    getServer().getPluginManager().registerEvents(new JoinListener(this), this);
    getServer().getPluginManager().registerEvents(new CompassListener(this), this);
    getServer().getPluginManager().registerEvents(new AliasCommandListener(this), this);
    
    // Runs off the main server thread because the check opens a network stream and would otherwise
    // stall the server while waiting.
    getServer().getScheduler().runTaskAsynchronously(this, () -> checkForUpdates());



  }

  // Method to send a player to another server via BungeeCord
  public void sendToServer(Player player, String serverName) {
    // Builds the BungeeCord Connect message: the subcommand, then the target backend name, each
    // written as a length-prefixed UTF string.
    ByteArrayDataOutput out = ByteStreams.newDataOutput();
    out.writeUTF("Connect");
    out.writeUTF(serverName);

    // The message travels through this player's own connection, so the player must be online here.
    player.sendPluginMessage(this, "BungeeCord", out.toByteArray());
  }
  /**
   * This only logs warnings. Invalid entries are not removed, so the GUI and commands still see
   * them, except that the GUI leaves out a slot outside 0 to 26.
   */
  private void validateConfig() {
      ConfigurationSection serversSection = getConfig().getConfigurationSection("servers");

      if (serversSection == null) {
          getLogger().warning("[QuickConnect] No 'servers' section found in config.yml. GUI and /server will not work until servers are defined.");
          return;
      }

      // Slots seen so far; the first entry to claim a slot keeps it, and each later one is
      // reported as a duplicate.
      Set<Integer> usedSlots = new HashSet<>();

      for (String key : serversSection.getKeys(false)) {
          String path = "servers." + key + ".";

          // Name
          String name = getConfig().getString(path + "name");
          if (name == null || name.isEmpty()) {
              getLogger().warning("[QuickConnect] Server '" + key + "' is missing 'name' in config.yml.");
          }

          // Bungee name (real backend server)
          String bungee = getConfig().getString(path + "bungee");
          if (bungee == null || bungee.isEmpty()) {
              getLogger().warning("[QuickConnect] Server '" + key + "' is missing 'bungee' in config.yml. Players will not be able to connect to this server.");
          }

          // Icon
          String iconName = getConfig().getString(path + "icon", "STONE");
          // Only used for the warning; the result is not kept, and SelectorGUI does its own match
          // and STONE fallback.
          Material iconMat = Material.matchMaterial(iconName);
          if (iconMat == null) {
              getLogger().warning("[QuickConnect] Server '" + key + "' has invalid icon '" + iconName + "'. Falling back to STONE.");
          }

          // Slot
          int slot = getConfig().getInt(path + "slot", -1);
          if (slot < 0 || slot > 26) {
              getLogger().warning("[QuickConnect] Server '" + key + "' has invalid slot '" + slot + "'. It must be between 0 and 26 for a 27-slot GUI.");
          } else {
              if (usedSlots.contains(slot)) {
                  getLogger().warning("[QuickConnect] Duplicate GUI slot '" + slot + "' found for server '" + key + "'. Two servers share the same slot.");
              } else {
                  usedSlots.add(slot);
              }
          }
      }

      getLogger().info("[QuickConnect] Config validation completed. " + serversSection.getKeys(false).size() + " server(s) loaded.");
  }
  
  /**
   * Lower-casing in both setPlayerCount and getPlayerCount makes 'Lobby' and 'lobby' share one
   * entry.
   */
  private final Map<String, Integer> playerCounts = new HashMap<>();

  public void setPlayerCount(String server, int count) {
    playerCounts.put(server.toLowerCase(), count);
  }

  public int getPlayerCount(String server) {
    // A server that has no stored count reads as 0.
    return playerCounts.getOrDefault(server.toLowerCase(), 0);
  }
  
  private void checkForUpdates() {
      try {
          // The quickconnect.update-url system property can override the address.
          URL url = new URL(System.getProperty("quickconnect.update-url", "https://gist.githubusercontent.com/example-user/00000000000000000000000000000000/raw/gistfile1.txt"));
          String latest;
          try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
              // Only the first line of the response is taken as the latest version; an empty body
              // gives a null line, and the resulting exception ends in the catch below.
              latest = reader.readLine().trim();
          }

          String current = getDescription().getVersion();

          // No ordering is compared: any difference other than letter case, in either direction,
          // is reported as outdated.
          if (!current.equalsIgnoreCase(latest)) {
              getLogger().warning("--------------------------------------------------");
              getLogger().warning("QuickConnect is OUTDATED!");
              getLogger().warning("Current version: " + current);
              getLogger().warning("Latest version: " + latest);
              getLogger().warning("Please update QuickConnect to the newest version.");
              getLogger().warning("--------------------------------------------------");
          } else {
              getLogger().info("QuickConnect is up to date (v" + current + ").");
          }
      } catch (Exception e) {
          // Network, URL and read failures all end here and only log a warning.
          getLogger().warning("Could not check for updates: " + e.getMessage());
      }
  }


}
