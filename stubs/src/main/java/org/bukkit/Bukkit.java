// Stand-in for the Bukkit API: the static door to the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {

    public static Server server;

    public static Collection<Player> getOnlinePlayers() { return server.online; }

    public static void broadcastMessage(String message) { server.online.forEach(player -> player.sendMessage(message)); }
}
