// Stand-in for the Bukkit API's BukkitScheduler: an asynchronous task runs on a thread of its own.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        // Returns nothing, where Bukkit's version returns the BukkitTask it scheduled.
        new Thread(task).start();
    }
}
