// Stand-in for the Bukkit API's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * There is no slot, raw slot or clicked inventory here, unlike in Bukkit's event.
 */
public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final HumanEntity who;
    private final ItemStack current;
    private final ItemStack cursor;
    private final ClickType click;
    private final int hotbarButton;

    public InventoryClickEvent(InventoryView view, HumanEntity who, ItemStack current, ItemStack cursor, ClickType click, int hotbarButton) {
        this.view = view;
        this.who = who;
        this.current = current;
        this.cursor = cursor;
        this.click = click;
        this.hotbarButton = hotbarButton;
    }

    public InventoryView getView() {
        return view;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public ItemStack getCurrentItem() {
        return current;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public ClickType getClick() {
        return click;
    }

    public int getHotbarButton() {
        return hotbarButton;
    }
}
