// Stand-in for the Bukkit API: a player right-clicks another with the main hand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEntityEvent extends Event {

    final Player rightClicked;

    public PlayerInteractEntityEvent(Player rightClicked) { this.rightClicked = rightClicked; }

    public Player getRightClicked() { return rightClicked; }

    public EquipmentSlot getHand() { return EquipmentSlot.HAND; }
}
