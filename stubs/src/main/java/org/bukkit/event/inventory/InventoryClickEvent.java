// Stand-in for the Bukkit API: a player clicks a slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class InventoryClickEvent extends Event {

    final PlayerInventory clickedInventory;
    final ItemStack currentItem;

    public InventoryClickEvent(PlayerInventory clickedInventory, ItemStack currentItem) {
        this.clickedInventory = clickedInventory;
        this.currentItem = currentItem;
    }

    /**
     * Returns PlayerInventory, and getWhoClicked returns Player, where Bukkit gives Inventory and
     * HumanEntity.
     */
    public PlayerInventory getClickedInventory() { return clickedInventory; }

    public Player getWhoClicked() { return player; }

    public ItemStack getCurrentItem() { return currentItem; }
}
