// Stand-in for the Bukkit API: a player as the stand-in server keeps it.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class Player implements CommandSender {

    public final String name;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public final Set<Player> hidden = new HashSet<>();
    public final PlayerInventory inventory = new PlayerInventory();
    public boolean op, allowFlight, flying, invulnerable;
    public GameMode gameMode = GameMode.SURVIVAL;
    public String location;

    public Player(String name) { this.name = name; location = name + "'s spawn"; }

    public String getName() { return name; }

    // offline mode: the UUID comes from the name
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    public boolean isOp() { return op; }

    public boolean hasPermission(String node) { return op || permissions.contains(node); }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void setAllowFlight(boolean flight) { allowFlight = flight; }

    /**
     * Bukkit throws when flying is set to true while flight is not allowed, but this stub does not
     * check.
     */
    public void setFlying(boolean value) { flying = value; }

    public void setInvulnerable(boolean value) { invulnerable = value; }

    public PlayerInventory getInventory() { return inventory; }

    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode mode) { gameMode = mode; }

    public void hidePlayer(Player player) { if (player != this) hidden.add(player); }

    public void hidePlayer(Plugin plugin, Player player) { hidePlayer(player); }

    public void showPlayer(Plugin plugin, Player player) { hidden.remove(player); }

    public void teleport(Player other) { location = other.location; }

    /**
     * Bukkit fires a kick event and then PlayerQuitEvent, but here the player only leaves the
     * online list, so quit handlers do not run.
     */
    public void kickPlayer(String reason) {
        Bukkit.server.online.remove(this);
        System.out.println(name + " was kicked: " + reason);
    }
}
