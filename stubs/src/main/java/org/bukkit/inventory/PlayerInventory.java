// Stand-in for the Bukkit API's PlayerInventory: 36 slots, 0 to 8 the hotbar.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(36, "Crafting");
    }
}
