// Stand-in for the Bukkit API: a player quits; the server prints the quit message unless it is null.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {

    public String quitMessage;

    public PlayerQuitEvent(String quitMessage) { this.quitMessage = quitMessage; }

    public void setQuitMessage(String message) { quitMessage = message; }
}
