// Stand-in for the Bukkit API: a stack of one material with its meta; public fields so that YAML keeps it.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    public Material type;
    public int amount;
    public ItemMeta itemMeta = new ItemMeta();

    // for YAML
    public ItemStack() {}

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public ItemMeta getItemMeta() { return itemMeta; }

    public void setItemMeta(ItemMeta meta) { itemMeta = meta; }

    @Override
    public String toString() { return type + (itemMeta.displayName == null ? "" : " \"" + itemMeta.displayName + "\""); }
}
