// Stand-in for the Bukkit API's Command: the command an executor is handed.
package org.bukkit.command;

/**
 * This Command is empty; Bukkit's carries a name, aliases, usage and permission.
 */
public abstract class Command {
}
