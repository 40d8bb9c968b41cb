/*
 * Listens for player events and applies the flags that Commands stores in the plugin config:
 * staff-mode players join and quit silently, get staff tool items, and cannot build, drop or pick
 * up. Frozen players cannot move, hit or build. Right-clicking with a staff item clears chat,
 * switches to spectator or teleports to a random player. Right-clicking a player with the kick or
 * freeze item kicks them or toggles their freeze. The static helpers save and restore a player's
 * inventory and armor in the config, and checkPlayerRank compares staff levels. Commands calls
 * both the helpers and checkPlayerRank. Item materials are looked up by name in
 * SuperiorStaffConfig on each use, so a handler matches whatever the config currently names.
 */
package com.SyraLio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class Events implements Listener {

    /**
     * Built once at class load from the "Server Tag" config entry, with '&' colour codes turned
     * into chat colours; it prefixes most messages.
     */
    public static String serverMsg=ChatColor.translateAlternateColorCodes('&', SuperiorStaffConfig.get().getString("Server Tag"));
    /**
     * Shared list of vanished players; setVanish adds to it and removes from it.
     */
    public static ArrayList<Player> Vanish=new ArrayList<>();
    SuperiorStaff plugin;
    static Plugin mainPlugin= SuperiorStaff.getPlugin(SuperiorStaff.class);


    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        Player player=event.getPlayer();
        // staff members in staff mode join silently
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")){
            event.setJoinMessage(null);
            player.setInvulnerable(true);
            // Clearing the Vanish flag first makes setVanish take its vanish branch, because
            // StaffMode is true, so the player is re-hidden from current viewers.
            mainPlugin.getConfig().set(player.getUniqueId() + "Vanish", false);
            Commands.setVanish(player,null);
            //hide players that fail the rank check
            for (Player people : Bukkit.getOnlinePlayers()) {
                if(!checkPlayerRank(player,people)) {
                    player.hidePlayer(people);
                }
            }
            return;
        }
        else if(!mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")){

            // A non-staff joiner stops seeing each vanished player they fail the rank check on; a
            // joiner with no staff level fails against everyone.
            for(Player people: Bukkit.getOnlinePlayers()){
                //hides vanished players that fail the rank check from the joining player

                if (mainPlugin.getConfig().getBoolean(people.getUniqueId() + "Vanish") && !checkPlayerRank(player, people)) {
                    people.sendMessage("Worked");
                    player.hidePlayer(people);
                }
            }
        }

    }
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event){
        Player player=event.getPlayer();
        // Staff members in staff mode leave without a quit message.
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")){
            event.setQuitMessage(null);

        }
    }


    public static void staffItems(Player player){
        //clears the inventory before giving the staff items
        player.getInventory().clear();
        // Clears the whole inventory first, so callers must save the player's items beforehand, as
        // Commands does.
        player.getInventory().setItem(0,guiItem(Material.getMaterial(SuperiorStaffConfig.get().getString("Freeze Player item type")),ChatColor.AQUA+"Freeze", ChatColor.LIGHT_PURPLE+"Freezes the player you Right Click"));
        player.getInventory().setItem(2,guiItem( Material.getMaterial(SuperiorStaffConfig.get().getString("Player Spectator item type")),ChatColor.AQUA+"Spectator", ChatColor.LIGHT_PURPLE+"Puts you in Spectator Mode"));
        player.getInventory().setItem(4,guiItem(Material.getMaterial(SuperiorStaffConfig.get().getString("Chat Clear item type")),ChatColor.AQUA+"Chat clear", ChatColor.LIGHT_PURPLE+"Clears The Chat"));
        player.getInventory().setItem(6,guiItem(Material.getMaterial(SuperiorStaffConfig.get().getString("Kick Player item type")), ChatColor.AQUA+"Kick player", ChatColor.LIGHT_PURPLE+"Kicks that player you Right Click"));
        // Slot 9 is the first slot of the main inventory above the hotbar; this item is used by
        // clicking it in the inventory, which onInventoryClick handles.
        player.getInventory().setItem(9,guiItem( Material.getMaterial(SuperiorStaffConfig.get().getString("Player Survival item type")), ChatColor.AQUA+"Survival", ChatColor.LIGHT_PURPLE+"hold to go back in to survival"));
        player.getInventory().setItem(8,guiItem(Material.getMaterial(SuperiorStaffConfig.get().getString("Random Tp item type")),ChatColor.AQUA+"Random Player",ChatColor.LIGHT_PURPLE+"Teleports to Random player on server"));
    }
    //makes the item out of the item stack class
    private static ItemStack guiItem(Material material, String name, String lore){
        //falls back to a bone when the item in config is misspelled

        if(material==null) {
            // Material.getMaterial returns null for a name it does not know, so a bad config name
            // gives a bone whose display name asks for the spelling to be checked. It keeps the
            // intended lore.
            ItemStack errorItem = new ItemStack(Material.BONE, 1);
            ItemMeta errorMeta = errorItem.getItemMeta();
            errorMeta.setDisplayName("Check if item in config is spelled correctly!");
            errorMeta.addEnchant(Enchantment.LOYALTY, 1, false);
            errorMeta.setLore(Arrays.asList(lore));
            errorItem.setItemMeta(errorMeta);
            return errorItem;
        }
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.addEnchant(Enchantment.LOYALTY,1,false);
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }
    //frozen players cannot deal damage
    @EventHandler
    public void onPlayerHit(EntityDamageByEntityEvent event){
        if(!(event.getDamager() instanceof Player)){
            return;
        }
        Player player=(Player) event.getDamager();
        // A frozen player's attacks are cancelled, whoever they hit.
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"Frozen")){
            event.setCancelled(true);
        }
    }
    //removes Items on death
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event){
        Player player=event.getEntity();
        // Drops are cleared so staff items do not fall on death; the saved real inventory stays in
        // the config.
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")){
            event.getDrops().clear();
        }
    }
    //add on respawn of items
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event){
        Player player=event.getPlayer();
        // After respawn a staff-mode player gets the staff items and flight back.
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")){
            staffItems(player);
            player.setAllowFlight(true);
            player.setFlying(true);
        }

    }
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event){
        Player player=event.getPlayer();
        // Staff-mode and frozen players are blocked the same way here and in the break, drop and
        // pickup handlers below.
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")
                ||mainPlugin.getConfig().getBoolean(player.getUniqueId()+"Frozen")) {
            event.setCancelled(true);
        }
    }
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event){
        Player player=event.getPlayer();
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")
                ||mainPlugin.getConfig().getBoolean(player.getUniqueId()+"Frozen")) {
            event.setCancelled(true);
        }
    }
    @EventHandler
    public void onDrop(PlayerDropItemEvent event){
        Player player=event.getPlayer();
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")
                ||mainPlugin.getConfig().getBoolean(player.getUniqueId()+"Frozen")) {
            event.setCancelled(true);
        }
    }
    @EventHandler
    public void onCollect(EntityPickupItemEvent event){
        // Non-player entities picking up items are ignored.
        if(!(event.getEntity() instanceof Player)){
            return;
        }
        Player player=(Player) event.getEntity();
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")
                ||mainPlugin.getConfig().getBoolean(player.getUniqueId()+"Frozen")) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onClick(PlayerInteractEvent event) {
        Player player=event.getPlayer();
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")) {
            //click to the air so you can use the item
            if(event.getAction()==Action.RIGHT_CLICK_AIR){
                // Right-clicking air with an empty hand does nothing.
                if(event.getItem()==null){
                    return;
                }
                // Materials are tested in order: chat clear, then spectator, then random teleport.
                // If two config entries name the same material, the earlier one wins.
                if(event.getMaterial()==Material.getMaterial(SuperiorStaffConfig.get().getString("Chat Clear item type"))){
                    //clears the chat on click of the item
                    for(int i=0; i<300;i++ ){
                        // 300 blank lines scroll older messages out of every player's chat window.
                        Bukkit.broadcastMessage("");
                    }
                    Bukkit.broadcastMessage(serverMsg+ChatColor.LIGHT_PURPLE+"Chat Has Been Cleared");
                    return;
                }
                else if(event.getMaterial()==Material.getMaterial(SuperiorStaffConfig.get().getString("Player Spectator item type"))){
                    player.setGameMode(GameMode.SPECTATOR);
                    return;
                }
                else if(event.getMaterial()==Material.getMaterial(SuperiorStaffConfig.get().getString("Random Tp item type"))){
                    randomTeleport(player);
                    return;
                }
                // A held item matching none of the three does nothing.
                return;
            }
            //click the block so you can use the item
            else if(event.getAction()==Action.RIGHT_CLICK_BLOCK){
                    // On a block only the spectator item acts; chat clear and random teleport work
                    // only when clicking air.
                    if(event.getItem()==null){
                        return;
                    }
                    if(event.getMaterial()==Material.getMaterial(SuperiorStaffConfig.get().getString("Player Spectator item type"))){
                        player.setGameMode(GameMode.SPECTATOR);
                }
            }
        }
    }
    //stops people from taking staff items
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event){
        // The clicked inventory is null for clicks outside the inventory window.
        if(event.getClickedInventory()==null){
            return;
        }
        // The cast assumes the clicker is a player.
        Player player=(Player) event.getWhoClicked();
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")) {
            // Every click a staff-mode player makes is cancelled, so staff items cannot be moved
            // out.
            event.setCancelled(true);
            //the survival item puts the player back in survival

            if(event.getCurrentItem()!=null && event.getCurrentItem().getType()==Material.getMaterial(SuperiorStaffConfig.get().getString("Player Survival item type"))){
                // Clicking the survival item switches back to survival mode.
                player.setGameMode(GameMode.SURVIVAL);
                event.setCancelled(true);
                // Flight is turned back on after the game-mode switch so the staff member keeps
                // flying.
                player.setAllowFlight(true);
                player.setFlying(true);
            }
        }
    }
    //Checks if player is allowed to use the item of freeze and kick
    @EventHandler
    public void checkClicks(PlayerInteractEntityEvent event){
        // Only right-clicks on players are handled.
        if(!(event.getRightClicked() instanceof Player)){
            return;
        }
        Player player=event.getPlayer();
        Player clickedPlayer = (Player) event.getRightClicked();
        // Kick and freeze by item are only available in staff mode.
        if(!mainPlugin.getConfig().getBoolean(player.getUniqueId()+"StaffMode")){
            return;
        }
        if(!checkPlayerRank(player,clickedPlayer)) {
            // The rank check blocks only the kick and freeze items; other held items fall through.
            if (player.getInventory().getItemInMainHand().getType().equals(Material.getMaterial(SuperiorStaffConfig.get().getString("Kick Player item type")))
                    || player.getInventory().getItemInMainHand().getType().equals(Material.getMaterial(SuperiorStaffConfig.get().getString("Freeze Player item type"))) ) {
                player.sendMessage(serverMsg + ChatColor.RED + "You Cannot Use that command on that player");
                return;
            }
        }

        // Bukkit fires this event once per hand; acting only on the main-hand event stops a
        // right-click from running twice.
        if (event.getHand().equals(EquipmentSlot.HAND)) {
            //checks to kick player
            if(player.getInventory().getItemInMainHand().getType().equals(Material.getMaterial(SuperiorStaffConfig.get().getString("Kick Player item type")))) {
                // A kick does not return here, so if the kick and freeze materials are the same,
                // the target is kicked and also has their freeze toggled.
                clickedPlayer.kickPlayer(serverMsg+ChatColor.RED+"You Have Been Kicked by Staff");
            }
             //checks to freeze player
            if(player.getInventory().getItemInMainHand().getType().equals(Material.getMaterial(SuperiorStaffConfig.get().getString("Freeze Player item type")))) {

                //Toggle freeze on
                if (!mainPlugin.getConfig().getBoolean(clickedPlayer.getUniqueId() + "Frozen")) {
                    // Item freezing only sets the flag and invulnerability; unlike the freeze
                    // command, it does not change the target's flight.
                    mainPlugin.getConfig().set(clickedPlayer.getUniqueId() + "Frozen", true);
                    mainPlugin.saveConfig();
                    clickedPlayer.setInvulnerable(true);
                    player.sendMessage(serverMsg+ChatColor.AQUA + clickedPlayer.getName() + " Has Been Frozen ");
                    clickedPlayer.sendMessage(serverMsg+ChatColor.RED + "You have been Frozen");
                    return;
                }
                //Toggle freeze off
                if (mainPlugin.getConfig().getBoolean(clickedPlayer.getUniqueId() + "Frozen")) {
                    // Unfreezing clears the flag and invulnerability, so onPlayerWalk stops
                    // cancelling movement.
                    mainPlugin.getConfig().set(clickedPlayer.getUniqueId() + "Frozen", false);
                    mainPlugin.saveConfig();
                    clickedPlayer.setInvulnerable(false);
                    player.sendMessage(serverMsg+ChatColor.AQUA + clickedPlayer.getName() + " Has Been UnFrozen ");
                    clickedPlayer.sendMessage(serverMsg+ChatColor.RED + "You have been UnFrozen");
                }

            }
        }
    }

    //frozen players cannot move
    @EventHandler
    public void onPlayerWalk(PlayerMoveEvent event){
        Player player=event.getPlayer();
        // Players who have never had a Frozen key are skipped without further lookups.
        if(!mainPlugin.getConfig().contains(player.getUniqueId()+"Frozen")){
            return;
        }
        // The true default applies only when the key exists but is not a boolean, in which case
        // the player is treated as frozen.
        if(mainPlugin.getConfig().getBoolean(player.getUniqueId()+"Frozen",true)) {
            // Every move event is cancelled, and both messages are sent again on each event while
            // the frozen player tries to move.
            event.setCancelled(true);
            player.sendMessage(serverMsg+ChatColor.DARK_RED+"You Are Frozen You have 5 minutes get in Discord");
            player.sendMessage(serverMsg+ChatColor.LIGHT_PURPLE+"Discord Link: "+ChatColor.AQUA+SuperiorStaffConfig.get().getString("Discord Link"));
        }

    }

    //Player Inventory Saving Section
    public static void savePlayerInvData(Player player){
        // Keys are the UUID plus a suffix; the off-hand item is stored on its own.
        mainPlugin.getConfig().set(player.getUniqueId()+"SecondHandContent",player.getInventory().getItemInOffHand());
        // Slots 0 to 35 cover the hotbar (0 to 8) and the main inventory (9 to 35); armor is saved
        // separately by savePlayerArmData.
        for (int i=0; i<36;i++) {
            mainPlugin.getConfig().set(player.getUniqueId() + "InvContents" + i, player.getInventory().getItem(i));
        }
        mainPlugin.saveConfig();
    }
    public static void resetPlayerInvData(Player player){
        // The inventory is cleared first, so staff items are removed before the saved items go
        // back.
        player.getInventory().clear();
        if(mainPlugin.getConfig().getItemStack(player.getUniqueId()+"SecondHandContent")!=null){
            player.getInventory().setItemInOffHand(mainPlugin.getConfig().getItemStack(player.getUniqueId()+"SecondHandContent"));
        }
        for(int i=0;i<36;i++){
            // Slots with no saved item are left empty after the clear.
            if(mainPlugin.getConfig().getItemStack(player.getUniqueId()+"InvContents"+i)!=null) {

                player.getInventory().setItem(i,mainPlugin.getConfig().getItemStack(player.getUniqueId()+"InvContents"+i));
            }
        }
        mainPlugin.saveConfig();
    }
    /**
     * Each armor piece is stored under its own key; empty armor slots are stored as null.
     */
    public static void savePlayerArmData(Player player){
        mainPlugin.getConfig().set(player.getUniqueId()+"Helmet",player.getInventory().getHelmet());
        mainPlugin.getConfig().set(player.getUniqueId()+"ChestPlate",player.getInventory().getChestplate());
        mainPlugin.getConfig().set(player.getUniqueId()+"Leggings",player.getInventory().getLeggings());
        mainPlugin.getConfig().set(player.getUniqueId()+"Boots",player.getInventory().getBoots());
        mainPlugin.saveConfig();
    }
    public static void resetPlayerArmData(Player player){
        // A missing key gives null, which leaves that armor slot empty.
        player.getInventory().setHelmet(mainPlugin.getConfig().getItemStack(player.getUniqueId()+"Helmet"));
        player.getInventory().setChestplate(mainPlugin.getConfig().getItemStack(player.getUniqueId()+"ChestPlate"));
        player.getInventory().setLeggings(mainPlugin.getConfig().getItemStack(player.getUniqueId()+"Leggings"));
        player.getInventory().setBoots(mainPlugin.getConfig().getItemStack(player.getUniqueId()+"Boots"));
        mainPlugin.saveConfig();
    }
    //random tp clicker

    public void randomTeleport(Player player){
            Random r=new Random();
            // The candidate list starts from every online player except the caller.
            ArrayList<Player> randomPlayer=new ArrayList<>(Bukkit.getOnlinePlayers());
            randomPlayer.remove(player);

            //removes staff mode players that fail the rank check from the list
            for(Player people:Bukkit.getOnlinePlayers()){
                // Staff-mode players the caller fails the rank check on are dropped from the list.
                // Non-staff players stay, whatever their rank.
                if(mainPlugin.getConfig().getBoolean(people.getUniqueId()+"StaffMode") && !checkPlayerRank(player,people)){
                    randomPlayer.remove(people);
                }
            }
            // With no candidates left, for example when the caller is alone online, nothing
            // happens and no message is sent.
            if(randomPlayer.isEmpty()){
                return;
            }
            // nextInt picks an index from 0 up to one less than the size; with 3 candidates it
            // returns 0, 1 or 2 with equal chance.
            int randomNumber=r.nextInt(randomPlayer.size());
            //sends message to the player and sets their position to a random players position
            player.sendMessage(serverMsg+ChatColor.AQUA+"Teleported to random player");
            player.teleport(randomPlayer.get(randomNumber));
        }
    //returns false if the player has no staff level or the clicked player has a higher rank
    public static boolean checkPlayerRank(Player player,Player clickedPlayer){

        //operators can act on anyone
        if(player.isOp()){
            // Operators pass every rank check, whatever the target holds.
            return true;
        }
        // A non-op with none of the three level permissions fails against everyone.
        if(!player.hasPermission("superiorstaff.level.1") && !player.hasPermission("superiorstaff.level.2") && !player.hasPermission("superiorstaff.level.3")){
            return false;
        }
        else if(player.hasPermission("superiorstaff.level.1")
                && (clickedPlayer.hasPermission("superiorstaff.level.2") || clickedPlayer.hasPermission("superiorstaff.level.3"))){

            // A level 1 actor fails against any target holding level 2 or 3. Because this branch
            // is tested first, an actor holding both level 1 and level 2 is judged as level 1.
            return false;
        }
        else if(player.hasPermission("superiorstaff.level.2") && (clickedPlayer.hasPermission("superiorstaff.level.3"))){

            // A level 2 actor fails only against level 3 targets.
            return false;
        }
        // Equal levels pass; for example, level 2 against level 2, or level 1 against a player
        // with no level, both return true.
        return true;
    }
}
