// Stand-in for the Bukkit API: a player's event.
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class PlayerMoveEvent extends Event {}
