// Stand-in for the Bukkit API: the materials that the plug-in and its default settings name.
package org.bukkit;

public enum Material {
    AIR, BONE, PACKED_ICE, ENDER_EYE, PAPER, BLAZE_ROD, GRASS_BLOCK, COMPASS, DIAMOND_SWORD, DIAMOND_HELMET;

    public static Material getMaterial(String name) {
        try { return valueOf(name); } catch (IllegalArgumentException e) { return null; }
    }
}
