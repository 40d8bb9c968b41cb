// Stand-in for the Bukkit API: chat colours as § codes.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Unlike Bukkit, this keeps the code letter's case.
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
    }
}
