/*
 * Keeps a named compass, the server selector, in the player's inventory on servers listed in
 * compass-enabled-servers. It opens the selector menu when the compass is used and blocks moving,
 * swapping or dropping it. Each handler first calls restoreCompass, which puts a fresh compass in
 * slot 0 if the inventory holds none. Clicks inside the selector menu are cancelled and passed to
 * SelectorGUI.handleClick; the menu is recognised only by its rendered title.
 */
package com.elvotia.listeners;

import com.elvotia.Main;
import com.elvotia.gui.SelectorGUI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CompassListener implements Listener {
	
	private final Main plugin;
	
	public CompassListener(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * The selector is identified by its type and exact display name; JoinListener and
	 * restoreCompass set that same name, so changing one means changing all three.
	 */
	private boolean isSelectorCompass(ItemStack item) {
	    return item != null &&
	           item.getType() == Material.COMPASS &&
	           item.hasItemMeta() &&
	           "§eServer Selector".equals(item.getItemMeta().getDisplayName());
	}

	private void restoreCompass(Player player) {
	    String thisServer = plugin.getConfig().getString("this-server", "");
	    if (!plugin.getConfig().getStringList("compass-enabled-servers").contains(thisServer)) {
	        return;
	    }

	    // Any compass counts, named or not, so a plain compass in the inventory keeps the selector
	    // from being restored.
	    boolean hasCompass = player.getInventory().contains(Material.COMPASS);
	    if (!hasCompass) {
	        ItemStack compass = new ItemStack(Material.COMPASS);
	        ItemMeta meta = compass.getItemMeta();
	        meta.setDisplayName("§eServer Selector");
	        compass.setItemMeta(meta);

	        // Overwrites whatever item is in slot 0.
	        player.getInventory().setItem(0, compass); // Always force it back to slot 0
	    }
	}


    @EventHandler
    public void onRightClick(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        // Always check for compass before anything else
        restoreCompass(player);

        ItemStack item = event.getItem();
        if (isSelectorCompass(item)) {
            event.setCancelled(true);
            // A new SelectorGUI for each opening reads the config as it stands at that moment.
            player.openInventory(new SelectorGUI(plugin).getMenu());
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();

        // Always check for compass restoration first
        restoreCompass(player);

        ItemStack clicked = event.getCurrentItem();
        ItemStack cursor = event.getCursor();

        // Prevent compass moves
        if (isSelectorCompass(clicked) || isSelectorCompass(cursor)) {
            event.setCancelled(true);
            restoreCompass(player); // always restore after blocking move
            return;
        }

        // Handle GUI clicks
        String rawTitle = plugin.getConfig().getString("gui.title", "&b&lServer Selector");
        String title = ChatColor.translateAlternateColorCodes('&', rawTitle);

        // Any open view with this exact title is treated as the selector, including another
        // inventory that happens to share it.
        if (event.getView().getTitle().equals(title)) {
            event.setCancelled(true);
            if (clicked != null) {
                new SelectorGUI(plugin).handleClick(player, clicked);
            }
        }

        // Prevent number key swaps
        if (event.getClick() == ClickType.NUMBER_KEY) {
            int hotbarSlot = event.getHotbarButton();
            ItemStack hotbarItem = player.getInventory().getItem(hotbarSlot);

            if (isSelectorCompass(hotbarItem)) {
                event.setCancelled(true); // Cancel swap if it involves compass
                restoreCompass(player);   // Instantly restore compass if tampered
            }
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItemDrop().getItemStack();

        // Prevent dropping the compass
        if (isSelectorCompass(item)) {
            event.setCancelled(true);
            restoreCompass(player);
        }
    }


}
