// Stand-in for the Bukkit API: an event with the player it is about, which a handler may cancel.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {

    public Player player;
    public boolean cancelled;

    public Player getPlayer() { return player; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
