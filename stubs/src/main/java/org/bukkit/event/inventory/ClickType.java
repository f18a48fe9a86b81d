// Stand-in for the Bukkit API's ClickType.
package org.bukkit.event.inventory;

public enum ClickType {
    /**
     * Bukkit has many more click types.
     */
    LEFT, NUMBER_KEY
}
