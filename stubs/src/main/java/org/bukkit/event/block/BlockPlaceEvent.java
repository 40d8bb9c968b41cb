// Stand-in for the Bukkit API: a player's block event.
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {}
