// Stand-in for the Bukkit API: the hand a player uses.
package org.bukkit.inventory;

/**
 * Only HAND here; Bukkit also has OFF_HAND and armour slots.
 */
public enum EquipmentSlot { HAND }
