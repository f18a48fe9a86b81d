// Stand-in for the Bukkit API's Plugin.
package org.bukkit.plugin;

/**
 * Declares no methods, unlike Bukkit's Plugin, which requires getName, getDataFolder and more.
 */
public interface Plugin {
}
