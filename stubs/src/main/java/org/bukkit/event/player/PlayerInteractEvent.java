// Stand-in for the Bukkit API: a player right-clicks with the held item.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event {

    final Action action;
    final ItemStack item;

    public PlayerInteractEvent(Action action, ItemStack item) {
        this.action = action;
        this.item = item;
    }

    public Action getAction() { return action; }

    public ItemStack getItem() { return item; }

    public Material getMaterial() { return item == null ? Material.AIR : item.getType(); }
}
