// Stand-in for the Bukkit API: slots 0-35, 36-39 boots, leggings, chestplate, helmet, 40 off hand; empty is null.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {

    public final ItemStack[] items = new ItemStack[41];
    /**
     * Bukkit limits the held slot to the hotbar, 0 to 8, but this field takes any index, and
     * getItemInMainHand reads it directly.
     */
    public int heldSlot;

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public void clear() { Arrays.fill(items, null); }

    public ItemStack getItemInMainHand() { return items[heldSlot] == null ? new ItemStack(Material.AIR, 0) : items[heldSlot]; }

    public ItemStack getItemInOffHand() { return items[40]; }

    public void setItemInOffHand(ItemStack item) { items[40] = item; }

    public ItemStack getBoots() { return items[36]; }

    public ItemStack getLeggings() { return items[37]; }

    public ItemStack getChestplate() { return items[38]; }

    public ItemStack getHelmet() { return items[39]; }

    public void setBoots(ItemStack item) { items[36] = item; }

    public void setLeggings(ItemStack item) { items[37] = item; }

    public void setChestplate(ItemStack item) { items[38] = item; }

    public void setHelmet(ItemStack item) { items[39] = item; }
}
