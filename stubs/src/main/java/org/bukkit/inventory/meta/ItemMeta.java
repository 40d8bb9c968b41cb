// Stand-in for the Bukkit API: an item's name, lore and enchantments.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {

    public String displayName;
    public List<String> lore;
    public Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public void setDisplayName(String name) { displayName = name; }

    public void setLore(List<String> lore) { this.lore = lore; }

    /**
     * Unlike Bukkit, this ignores the restriction flag, and a changed level returns false.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return enchants.put(enchantment, level) == null;
    }
}
