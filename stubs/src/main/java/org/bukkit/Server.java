// Stand-in for the Minecraft server: loads one plug-in and lets players act from typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final List<Player> online = new ArrayList<>();
    final Map<String, Player> players = new HashMap<>();
    final PluginManager pluginManager = new PluginManager();
    public final JavaPlugin plugin;
    final CommandSender console = System.out::println;

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args[0]), new File("plugins/SuperiorStaff"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            try {
                if (!line.isBlank()) server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }

    // loads the plug-in's classes before the server's, as a plug-in class loader of its own
    @SuppressWarnings("unchecked")
    public Server(File pluginFile, File dataFolder) throws Exception {
        // Each new Server overwrites the static field. Bukkit's setServer refuses a second server,
        // but here a restart simply repoints Bukkit.
        Bukkit.server = this;
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, Server.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    try { return findClass(name); } catch (ClassNotFoundException e) { return super.loadClass(name, resolve); }
                }
            }
        };
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) { description = new Yaml().load(in); }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = dataFolder;
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> plugin.commands.put(name, new PluginCommand(name)));
        // Only onEnable is called here, while a Bukkit server calls onLoad first.
        plugin.onEnable();
        System.out.println("Enabled " + description.get("name"));
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public Player player(String name) { return players.computeIfAbsent(name, Player::new); }

    // one typed line: returns the event it fired, if any
    public Event run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("console")) return command(console, words);
        if (words.length < 2) return unknown(line);
        Player player = player(words[1]);
        switch (words[0]) {
            case "join":
                player.hidden.clear();
                online.add(player);
                PlayerJoinEvent join = fire(new PlayerJoinEvent(player.name + " joined the game"), player);
                if (join.joinMessage != null) System.out.println(join.joinMessage);
                return join;
            case "quit":
                PlayerQuitEvent quit = fire(new PlayerQuitEvent(player.name + " left the game"), player);
                online.remove(player);
                if (quit.quitMessage != null) System.out.println(quit.quitMessage);
                return quit;
            case "op": player.op = true; return null;
            case "perm": player.permissions.add(words[2]); return null;
            case "give": player.inventory.setItem(Integer.parseInt(words[3]), new ItemStack(Material.valueOf(words[2]), 1)); return null;
            case "hold": player.inventory.heldSlot = Integer.parseInt(words[2]); return null;
            case "status": status(player); return null;
        }
        player = player(words[0]);
        if (words[1].startsWith("/")) return command(player, words);
        Event event;
        switch (words[1]) {
            case "click": event = new PlayerInteractEvent(words[2].equals("air") ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, player.inventory.getItem(player.inventory.heldSlot)); break;
            case "use": event = new PlayerInteractEntityEvent(player(words[2])); break;
            case "invclick": event = new InventoryClickEvent(player.inventory, player.inventory.getItem(Integer.parseInt(words[2]))); break;
            case "hit": event = new EntityDamageByEntityEvent(); break;
            case "move": event = new PlayerMoveEvent(); break;
            case "place": event = new BlockPlaceEvent(); break;
            case "break": event = new BlockBreakEvent(); break;
            case "drop": event = new PlayerDropItemEvent(); break;
            case "pickup": event = new EntityPickupItemEvent(); break;
            case "die": return die(player);
            case "respawn": event = new PlayerRespawnEvent(); break;
            default: return unknown(line);
        }
        fire(event, player);
        if (event.cancelled) System.out.println("(" + words[1] + " cancelled)");
        return event;
    }

    <T extends Event> T fire(T event, Player player) {
        event.player = player;
        pluginManager.callEvent(event);
        return event;
    }

    Event command(CommandSender sender, String[] words) {
        String label = words[1].substring(1);
        PluginCommand command = plugin.commands.get(label.toLowerCase());
        if (command == null) return unknown(words[1]);
        command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
        return null;
    }

    Event die(Player player) {
        List<ItemStack> drops = new ArrayList<>(Arrays.asList(player.inventory.items));
        drops.removeIf(Objects::isNull);
        // The drops are printed and the inventory is cleared, but nothing is spawned in the world,
        // unlike a Bukkit server, which drops what the list holds.
        PlayerDeathEvent death = fire(new PlayerDeathEvent(drops), player);
        player.inventory.clear();
        System.out.println(player.name + " died, dropping " + drops);
        return death;
    }

    void status(Player player) {
        System.out.println(player.name + ": " + player.gameMode + ", allow flight " + player.allowFlight + ", flying " + player.flying
                + ", invulnerable " + player.invulnerable + ", at " + player.location + ", online " + online.contains(player));
        for (int slot = 0; slot < player.inventory.items.length; slot++) {
            if (player.inventory.items[slot] != null) System.out.println("  slot " + slot + ": " + player.inventory.items[slot]);
        }
        player.hidden.forEach(other -> System.out.println("  cannot see " + other.name));
    }

    Event unknown(String what) {
        System.out.println("Unknown: " + what);
        return null;
    }
}
