// Stand-in for the Bukkit API: a player joins; the server prints the join message unless it is null.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {

    public String joinMessage;

    public PlayerJoinEvent(String joinMessage) { this.joinMessage = joinMessage; }

    public void setJoinMessage(String message) { joinMessage = message; }
}
