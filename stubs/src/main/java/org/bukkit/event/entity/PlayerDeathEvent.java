// Stand-in for the Bukkit API: a player dies and drops what the list still holds.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event {

    final List<ItemStack> drops;

    public PlayerDeathEvent(List<ItemStack> drops) { this.drops = drops; }

    public Player getEntity() { return player; }

    public List<ItemStack> getDrops() { return drops; }
}
