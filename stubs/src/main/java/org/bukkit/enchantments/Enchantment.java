// Stand-in for the Bukkit API: the enchantment that marks the staff tools.
package org.bukkit.enchantments;

public enum Enchantment { LOYALTY }
