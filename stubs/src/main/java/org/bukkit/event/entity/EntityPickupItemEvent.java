// Stand-in for the Bukkit API: a player picks up an item.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityPickupItemEvent extends Event {

    public Player getEntity() { return player; }
}
