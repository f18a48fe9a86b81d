// Stand-in for the Bukkit API's HumanEntity: a player's inventory, cursor and open menu.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class HumanEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory open;
    private ItemStack cursor;

    HumanEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        // With no menu open, the top is the player's own inventory, while in Bukkit it is the
        // crafting grid.
        return new InventoryView(open == null ? inventory : open);
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
        System.out.println("[" + name + "] opens " + inventory);
    }

    public void closeInventory() {
        open = null;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }
}
