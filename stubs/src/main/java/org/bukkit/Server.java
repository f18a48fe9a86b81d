// Stand-in for the Bukkit API's Server, and the stand-in server itself: it enables the plug-in jars
// in plugins/ and plays the host's part from console lines read on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;
import proxy.BungeeCord;

public class Server {
    public final BungeeCord proxy = new BungeeCord();
    final Messenger messenger = new Messenger();
    final Map<String, Player> players = new LinkedHashMap<>();
    /**
     * Holds only the names plugin.yml declares. Bukkit also registers each command's aliases, and
     * its getPluginCommand finds commands by them.
     */
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[CONSOLE] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /**
     * Each new Server silently replaces the static one, whereas Bukkit.setServer refuses a second
     * server.
     */
    public Server() {
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File plugins = new File("plugins");
        for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), plugins);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.line(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void enable(ClassLoader loader, File plugins) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(loader.getResourceAsStream("plugin.yml")));
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getConstructor().newInstance();
        plugin.init(description, new File(plugins, description.getString("name")));
        // onLoad is never called here, whereas Bukkit calls it before onEnable.
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public void line(String line) {
        // Console commands fire no ServerCommandEvent here, unlike on Bukkit.
        if (line.startsWith("/")) {
            command(console, line);
            return;
        }
        String[] words = line.split(" ");
        if (words[0].equals("join")) {
            Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
            players.put(words[1], player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
            return;
        }
        Player player = players.get(words[0]);
        if (player == null) {
            System.out.println("No player " + words[0] + " on this server");
            return;
        }
        String rest = line.substring(words[0].length() + 1);
        PlayerInventory inventory = player.getInventory();
        if (rest.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, rest);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                command(player, rest);
            }
        } else if (words[1].equals("tab")) {
            String[] args = rest.substring(5).split(" ", -1);
            PluginCommand command = commands.get(args[0].toLowerCase());
            System.out.println(command == null ? "Unknown command" : command.tabComplete(player, args[0], Arrays.copyOfRange(args, 1, args.length)));
        } else if (words[1].equals("use")) {
            // The item in slot 0 is always passed as the one in hand, while Bukkit passes what the
            // player actually holds.
            pluginManager.callEvent(new PlayerInteractEvent(player, inventory.getItem(0)));
        } else if (words[1].equals("click")) {
            click(player, Integer.parseInt(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : -1);
        } else if (words[1].equals("drop")) {
            int slot = Integer.parseInt(words[2]);
            PlayerDropItemEvent event = new PlayerDropItemEvent(player, new Item(inventory.getItem(slot)));
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                inventory.setItem(slot, null);
            }
        } else if (words[1].equals("inv")) {
            System.out.println("[" + player.getName() + "] " + inventory);
        } else {
            System.out.println("Unknown action " + words[1]);
        }
    }

    private void command(CommandSender sender, String text) {
        String[] args = text.substring(1).split(" ");
        PluginCommand command = commands.get(args[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        }
    }

    // A plain click swaps the slot with the cursor; with a hotbar button it swaps the slot with that hotbar slot.
    private void click(Player player, int slot, int hotbar) {
        InventoryView view = player.getOpenInventory();
        Inventory inventory = view.getTopInventory();
        ClickType type = hotbar < 0 ? ClickType.LEFT : ClickType.NUMBER_KEY;
        InventoryClickEvent event = new InventoryClickEvent(view, player, inventory.getItem(slot), player.getItemOnCursor(), type, hotbar);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        ItemStack item = inventory.getItem(slot);
        if (hotbar < 0) {
            inventory.setItem(slot, player.getItemOnCursor());
            player.setItemOnCursor(item);
        } else {
            inventory.setItem(slot, player.getInventory().getItem(hotbar));
            player.getInventory().setItem(hotbar, item);
        }
    }
}
