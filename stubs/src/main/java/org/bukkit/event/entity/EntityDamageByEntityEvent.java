// Stand-in for the Bukkit API: the event's player hits another.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {

    public Player getDamager() { return player; }
}
