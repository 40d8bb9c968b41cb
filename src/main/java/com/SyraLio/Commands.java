/*
 * Implements the staff-mode toggle and freeze commands for players, keeping per-player flags in
 * the plugin config under keys made of the player's UUID plus "StaffMode", "Frozen" or "Vanish".
 * Entering staff mode saves inventory and armor through Events, hands out the staff items and
 * vanishes the player. Leaving restores them and unvanishes. setVanish is shared with Events,
 * which calls it on join, and uses Events.checkPlayerRank to decide who stops seeing a vanished
 * player. Each branch writes its flag and saves the config before acting, so other handlers
 * reading the same keys see the new state.
 */
package com.SyraLio;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Commands implements CommandExecutor{

    /**
     * Resolved once when the class loads, so the plugin must already be loaded by then; every
     * method here reads and writes flags through this instance's config.
     */
    static Plugin plugin= SuperiorStaff.getPlugin(SuperiorStaff.class);
    SuperiorStaff Vanish;



    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and command blocks get the message on standard output, since the rest of the
        // method needs a Player for UUID keys and inventory.
        if(!(sender instanceof Player)){
            System.out.println(ChatColor.RED + "Must be a player to do that command.");
            return true;
        }
        Player player = (Player) sender;

        if (cmd.getName().equalsIgnoreCase("Superiorstaff")) {
            //Toggle staffmode on
            if(!player.hasPermission("superiorstaff.staff") && !player.isOp()){
                player.sendMessage(ChatColor.RED+"You don't have permissions to use that command");
                return true;
            }
            // A UUID with no StaffMode key reads as false, so a player never seen before takes
            // this enter branch.
            if(!plugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")) {
                plugin.getConfig().set(player.getUniqueId() + "StaffMode", true);
                plugin.saveConfig();
                player.setAllowFlight(true);
                player.setFlying(true);
                player.setInvulnerable(true);
                // Inventory and armor are saved before staffItems, because staffItems clears the
                // inventory and the originals would otherwise be lost.
                Events.savePlayerInvData(player);
                Events.savePlayerArmData(player);
                Events.staffItems(player);
                player.sendMessage(Events.serverMsg + ChatColor.AQUA + "You Are Now In Staff Mode");
                // Runs after StaffMode is set true, so setVanish's first condition holds and the
                // player becomes vanished when not already.
                setVanish(player,Events.serverMsg + ChatColor.GOLD + "You Are Now " + ChatColor.RED + "Visible");
                return true;
            }
            //Toggle staffmode OFF
            if(plugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")) {
                // StaffMode must be false before setVanish below: that makes setVanish skip its
                // vanish branch and take the unvanish branch when the Vanish flag is set.
                plugin.getConfig().set(player.getUniqueId() + "StaffMode", false);
                plugin.saveConfig();
                player.setInvulnerable(false);
                // When the config option "When Exit Staff Mode" is true, flight is kept on exit;
                // when it is false or missing, flight is removed.
                if(!SuperiorStaffConfig.get().getBoolean("When Exit Staff Mode")) {
                    player.setFlying(false);
                    player.setAllowFlight(false);
                }
                player.sendMessage(Events.serverMsg + ChatColor.AQUA + "You Left Staff Mode");
                // Spectator mode is reachable through the staff spectator item, so leaving staff
                // mode puts such a player back in survival.
                if (player.getGameMode() == GameMode.SPECTATOR) {
                    player.setGameMode(GameMode.SURVIVAL);
                }
                // Inventory is restored before armor; resetPlayerInvData clears the inventory
                // first, and the armor set afterwards is not touched by that clear.
                Events.resetPlayerInvData(player);
                Events.resetPlayerArmData(player);
                setVanish(player,Events.serverMsg + ChatColor.GOLD + "You Are Now " + ChatColor.RED + "Visible");
                return true;
            }
        }
        //Freeze command
        if (cmd.getName().equalsIgnoreCase("freeze")) {
            if(!player.hasPermission("superiorstaff.freeze") && !player.isOp()){
                player.sendMessage(ChatColor.RED+"You don't have permissions to use that command");
                return true;
            }
            if(player.isOp() || player.hasPermission("superiorstaff.freeze")) {
                if (args.length == 1) {
                    // Only the exact form "freeze <name>" reaches here; the name is matched
                    // case-insensitively against online players only.
                    Player target=findPlayer(args);
                    if(target==null){
                        sender.sendMessage(ChatColor.RED+"User Not Found");
                        return true;
                    }
                    // Stops the sender from freezing a player of higher staff level; operators
                    // pass every check.
                    if(!Events.checkPlayerRank(player,target)){
                        player.sendMessage(Events.serverMsg+ChatColor.RED+"You Cannot Use that command on that player");
                        return true;
                    }
                    //Toggle freeze on
                    if (!plugin.getConfig().getBoolean(target.getUniqueId() + "Frozen")) {
                        plugin.getConfig().set(target.getUniqueId() + "Frozen", true);
                        plugin.saveConfig();
                        target.setAllowFlight(true);
                        target.setFlying(true);
                        target.setInvulnerable(true);
                        sender.sendMessage(Events.serverMsg+ChatColor.GREEN + target.getName() + ChatColor.RED +" Was Frozen!");
                        target.sendMessage(Events.serverMsg+ChatColor.RED + "You have been Frozen");
                        return true;
                    }
                    //Toggle off freeze
                    if (plugin.getConfig().getBoolean(target.getUniqueId() + "Frozen")) {
                        plugin.getConfig().set(target.getUniqueId() + "Frozen", false);
                        plugin.saveConfig();
                        target.setAllowFlight(false);
                        target.setFlying(false);
                        target.setInvulnerable(false);
                        target.sendMessage(Events.serverMsg+ChatColor.RED + "You have been unfrozen");
                        sender.sendMessage(Events.serverMsg+ChatColor.GREEN + target.getName() + ChatColor.RED + " Has Been Unfrozen");
                        return true;
                    }
                }
                // With no name a usage hint is sent; two or more arguments fall through and do
                // nothing.
                if(args.length==0){
                    sender.sendMessage(Events.serverMsg+ChatColor.RED+"freeze <player>");
                }
            }
            return true;
        }
        return true;
    }


    /**
     * Toggles vanish from the stored flags: it vanishes only a player in staff mode who is not
     * vanished, and otherwise unvanishes a vanished player. A player who is neither vanished nor
     * in staff mode is left as is. While vanishing, the player is hidden from each online non-op
     * whom they pass checkPlayerRank against. vanishMessage is sent only when unvanishing and may
     * be null for no message.
     */
    static void setVanish(Player player,String vanishMessage){
        if (!plugin.getConfig().getBoolean(player.getUniqueId() + "Vanish") && plugin.getConfig().getBoolean(player.getUniqueId() + "StaffMode")) {
            plugin.getConfig().set(player.getUniqueId() + "Vanish", true);
            plugin.saveConfig();
            Events.Vanish.add(player);
            // A viewer stays able to see the vanished player when the vanisher fails the rank
            // check on them or when the viewer is an operator. For example, a level 2 staff member
            // is hidden from level 1 players but not from level 3 players.
            for (Player people : Bukkit.getOnlinePlayers()) {
                if(!Events.checkPlayerRank(player,people) || people.isOp()){
                    continue;
                }
                people.hidePlayer(plugin,player);
            }
            player.sendMessage(Events.serverMsg+ChatColor.GOLD+"You Are Now "+ChatColor.GREEN+"Invisible");
            player.setInvulnerable(true);
            return;
        }
        //Toggle vanish off
        else if (plugin.getConfig().getBoolean(player.getUniqueId() + "Vanish")) {
            plugin.getConfig().set(player.getUniqueId() + "Vanish", false);
            plugin.saveConfig();
            Events.Vanish.remove(player);
            for (Player people : Bukkit.getOnlinePlayers()) {
                people.showPlayer(plugin,player);
            }
            if (vanishMessage != null) {
                player.sendMessage(vanishMessage);
            }
            player.setInvulnerable(false);
        }
    }

    /**
     * Returns the first online player whose name equals args[0] ignoring case, or null when none
     * matches; args must hold at least one element.
     */
    private Player findPlayer(String[] args) {
        for(Player people: Bukkit.getOnlinePlayers()){
            if(people.getName().equalsIgnoreCase(args[0])){
                return people;
            }
        }
        return null;
    }
}
