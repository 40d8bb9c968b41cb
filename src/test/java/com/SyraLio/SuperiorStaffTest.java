/*
 * Drives the plug-in end to end. Each test builds a fresh Server over the compiled classes and a
 * temporary data folder, types lines through run and join, then checks player fields, inventories,
 * messages, returned events and the YAML files in data. The server field is the only state the
 * helpers share. restart replaces it but keeps the folder, so a test that restarts midway sees the
 * files the earlier server left behind.
 */
package com.SyraLio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

//each test starts the plug-in from target/classes in a server of its own, as the start command does
class SuperiorStaffTest {

    /**
     * JUnit gives each test a new empty folder, and calling restart within a test reuses it.
     */
    @TempDir
    File data;
    /**
     * Each restart replaces this, so Player objects taken before a restart belong to the old
     * server and must be fetched again through join.
     */
    Server server;

    @BeforeEach
    void restart() throws Exception {
        // The constructor reads plugin.yml from target/classes and calls onEnable, so the classes
        // must be built first. settings.yml is only written when data lacks it.
        server = new Server(new File("target/classes"), data);
    }

    //typed lines, the last one's event
    Event run(String... lines) {
        // Stays null when no line is given or when the last line fires nothing, such as op, perm,
        // give, hold or any command.
        Event event = null;
        for (String line : lines) event = server.run(line);
        return event;
    }

    //joins a player after giving it the nodes, or op
    Player join(String name, String... nodes) {
        for (String node : nodes) {
            // Empty nodes are skipped, so the rank test can pass "-" as no level, while "op" is a
            // keyword rather than a node.
            if (!node.isEmpty()) run(node.equals("op") ? "op " + name : "perm " + name + " " + node);
        }
        // Rights are granted before the join line, so they are already in place when the join
        // event reaches the plug-in.
        run("join " + name);
        return server.player(name);
    }

    /**
     * True only if each text occurs in some message once colour codes (a section sign and the
     * character after it) are stripped. Texts may come from different messages, and their order is
     * not checked.
     */
    static boolean heard(Player player, String... texts) {
        for (String text : texts) {
            if (player.messages.stream().noneMatch(message -> message.replaceAll("\u00a7.", "").contains(text))) return false;
        }
        return true;
    }

    /**
     * Plain text replacement: if from does not match the written file exactly, nothing changes and
     * no error is raised. The plug-in only reads the change after restart.
     */
    void editSettings(String from, String to) throws Exception {
        Path settings = new File(data, "settings.yml").toPath();
        Files.writeString(settings, Files.readString(settings).replace(from, to));
    }

    @Test
    void startWritesSettingsAndHandsOnCommandsAndEvents() throws Exception {
        // Compares against the source tree, so a stale target/classes also fails here.
        assertEquals(Files.readString(Path.of("src/main/resources/settings.yml")), Files.readString(new File(data, "settings.yml").toPath()));
        Player admin = join("Admin", "op");
        // Only the last event is returned, so this checks that place is cancelled once the
        // mixed-case command has turned on staff mode.
        assertTrue(run("Admin /SuperiorStaff", "Admin place").cancelled);
        assertTrue(heard(admin, "You Are Now In Staff Mode"));
    }

    @Test
    void staffModeOnSavesInventoryGivesToolsAndVanishes() {
        Player bob = join("Bob");
        Player carol = join("Carol", "op");
        Player dave = join("Dave", "superiorstaff.level.2");
        Player alice = join("Alice", "superiorstaff.staff", "superiorstaff.level.1");
        run("give Alice DIAMOND_SWORD 0", "give Alice DIAMOND_HELMET 39", "Alice /superiorstaff");
        Material[] tools = {Material.PACKED_ICE, Material.ENDER_EYE, Material.PAPER, Material.BLAZE_ROD, Material.COMPASS, Material.GRASS_BLOCK};
        for (int i = 0; i < 6; i++) {
            // The first five tools sit in slots 2*i, that is 0, 2, 4, 6 and 8, and the sixth sits
            // in slot 9; for example, i = 3 expects BLAZE_ROD in slot 6.
            assertEquals(tools[i], alice.inventory.getItem(i == 5 ? 9 : 2 * i).getType());
        }
        assertEquals("\u00a7bFreeze", alice.inventory.getItem(0).getItemMeta().displayName);
        assertNull(alice.inventory.getHelmet());
        // The saved items live in config.yml under keys made of the player's UUID followed by a
        // slot name.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(data, "config.yml"));
        assertEquals(Material.DIAMOND_SWORD, config.getItemStack(alice.getUniqueId() + "InvContents0").getType());
        assertEquals(Material.DIAMOND_HELMET, config.getItemStack(alice.getUniqueId() + "Helmet").getType());
        assertTrue(alice.allowFlight && alice.flying && alice.invulnerable);
        // Only Bob lacks both op and a level node; Carol is op and Dave has level 2, so both still
        // see Alice.
        assertTrue(bob.hidden.contains(alice));
        assertFalse(carol.hidden.contains(alice) || dave.hidden.contains(alice));
        assertTrue(heard(alice, "You Are Now In Staff Mode", "You Are Now Invisible"));
    }

    @Test
    void staffModeOffGivesEverythingBack() {
        Player bob = join("Bob");
        Player alice = join("Alice", "op");
        run("give Alice DIAMOND_SWORD 0", "give Alice BONE 40", "give Alice DIAMOND_HELMET 39", "Alice /superiorstaff");
        // Clicking the slot-2 tool first, which can change game mode, gives the SURVIVAL check
        // below its meaning.
        run("hold Alice 2", "Alice click air", "Alice /superiorstaff");
        assertEquals(Material.DIAMOND_SWORD, alice.inventory.getItem(0).getType());
        assertEquals(Material.BONE, alice.inventory.getItemInOffHand().getType());
        assertEquals(Material.DIAMOND_HELMET, alice.inventory.getHelmet().getType());
        // The tool slot must be empty again, so tools are removed rather than left beside the
        // restored items.
        assertNull(alice.inventory.getItem(2));
        assertFalse(alice.invulnerable || alice.allowFlight || alice.flying);
        assertEquals(GameMode.SURVIVAL, alice.gameMode);
        assertFalse(bob.hidden.contains(alice));
        assertTrue(heard(alice, "You Left Staff Mode", "You Are Now Visible"));
    }

    @Test
    void refusalsForConsoleAndMissingNodes() {
        Player bob = join("Bob");
        run("Bob /superiorstaff", "Bob /freeze Bob");
        assertEquals(2, bob.messages.stream().filter(message -> message.contains("You don't have permissions to use that command")).count());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Console replies print to System.out, which is restored in finally so a failure cannot
        // leave later tests writing into the buffer.
        System.setOut(new PrintStream(printed, true));
        try {
            run("console /freeze Bob");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Must be a player to do that command."));
    }

    @Test
    void freezeCommandTogglesAndRefuses() {
        Player bob = join("Bob");
        Player mod = join("Mod", "superiorstaff.freeze", "superiorstaff.level.1");
        join("Boss", "superiorstaff.level.2");
        // A lower-case name still finds Bob, although the server keys players by exact case.
        run("Mod /freeze bob");
        assertTrue(bob.allowFlight && bob.flying && bob.invulnerable);
        assertTrue(heard(bob, "You have been Frozen") && heard(mod, "Bob Was Frozen!"));
        run("Mod /freeze Bob");
        assertFalse(bob.allowFlight || bob.flying || bob.invulnerable);
        assertTrue(heard(bob, "You have been unfrozen") && heard(mod, "Bob Has Been Unfrozen"));
        // Three refusals follow: no argument, a name that never joined, and a target who outranks
        // Mod.
        run("Mod /freeze", "Mod /freeze Nobody", "Mod /freeze Boss");
        assertTrue(heard(mod, "freeze <player>", "User Not Found", "You Cannot Use that command on that player"));
    }

    @Test
    void frozenPlayerCannotActUntilUnfrozen() {
        Player bob = join("Bob");
        join("Admin", "op");
        assertTrue(run("Admin /freeze Bob", "Bob move").cancelled);
        assertTrue(heard(bob, "You Are Frozen You have 5 minutes get in Discord", "Discord Link: https://discord.gg/your-server"));
        for (String action : new String[] {"hit Admin", "place", "break", "drop", "pickup"}) {
            assertTrue(run("Bob " + action).cancelled, action);
        }
        // The same command toggles the freeze off, so the next move goes through.
        assertFalse(run("Admin /freeze Bob", "Bob move").cancelled);
    }

    @Test
    void staffModeRules() {
        Player alice = join("Alice", "op");
        // Drop is allowed before staff mode, so the cancellations below come from staff mode
        // itself.
        assertFalse(run("Alice drop").cancelled);
        run("Alice /superiorstaff");
        for (String action : new String[] {"place", "break", "drop", "pickup", "invclick 0"}) {
            assertTrue(run("Alice " + action).cancelled, action);
        }
        // Server.die fills the list with the non-null slots before the handlers run, so an empty
        // list means the plug-in cleared it.
        assertTrue(((PlayerDeathEvent) run("Alice die")).getDrops().isEmpty());
        // Flight is switched off by hand so that respawn has to turn it back on and restore the
        // COMPASS in slot 8.
        alice.allowFlight = alice.flying = false;
        run("Alice respawn");
        assertEquals(Material.COMPASS, alice.inventory.getItem(8).getType());
        assertTrue(alice.allowFlight && alice.flying);
    }

    @Test
    void toolsClearChatSpectateAndTeleportToPlayersItMayActOn() {
        Player bob = join("Bob");
        join("Boss", "op");
        Player mod = join("Mod", "superiorstaff.staff", "superiorstaff.level.1");
        // Boss is in staff mode and outranks Mod, so the later teleport can only land on Bob.
        run("Boss /superiorstaff", "Mod /superiorstaff", "hold Mod 4", "Mod click air");
        // 301 is the 300 empty lines from the slot-4 tool plus the notice, since Bob heard nothing
        // before.
        assertEquals(301, bob.messages.size());
        assertTrue(bob.messages.subList(0, 300).stream().allMatch(String::isEmpty) && heard(bob, "Chat Has Been Cleared"));
        run("hold Mod 2", "Mod click block");
        assertEquals(GameMode.SPECTATOR, mod.gameMode);
        run("hold Mod 8", "Mod click air");
        assertTrue(bob.location.equals(mod.location) && heard(mod, "Teleported to random player"));
        int heard = mod.messages.size();
        // With Bob gone, no player is left to pick, and the tool must then send nothing, not even
        // a refusal.
        run("quit Bob", "Mod click air");
        assertEquals(heard, mod.messages.size());
    }

    @Test
    void survivalToolGivesSurvivalWithFlight() {
        Player alice = join("Alice", "op");
        run("Alice /superiorstaff");
        // The state is broken by hand so that clicking slot 9 inside the inventory must restore
        // both survival mode and flight.
        alice.gameMode = GameMode.SPECTATOR;
        alice.allowFlight = alice.flying = false;
        run("Alice invclick 9");
        assertEquals(GameMode.SURVIVAL, alice.gameMode);
        assertTrue(alice.allowFlight && alice.flying);
    }

    @Test
    void toolsOnPlayersKickAndFreeze() {
        Player bob = join("Bob");
        Player boss = join("Boss", "superiorstaff.level.3");
        Player mod = join("Mod", "superiorstaff.staff", "superiorstaff.level.2");
        // At level 2, Mod freezes Bob with slot 0; the returned event is Bob's next move.
        assertTrue(run("Mod /superiorstaff", "hold Mod 0", "Mod use Bob", "Bob move").cancelled);
        assertTrue(heard(mod, "Bob Has Been Frozen") && heard(bob, "You have been Frozen") && bob.invulnerable);
        run("Mod use Bob");
        assertTrue(heard(mod, "Bob Has Been UnFrozen") && !bob.invulnerable);
        // Boss, at level 3, resists both the slot-0 and slot-6 tools, while slot 6 on Bob removes
        // him from the server.
        run("Mod use Boss", "hold Mod 6", "Mod use Boss", "Mod use Bob");
        assertTrue(heard(mod, "You Cannot Use that command on that player") && !heard(mod, "Boss Has Been Frozen"));
        assertTrue(server.online.contains(boss) && !server.online.contains(bob));
    }

    @Test
    void staffJoinAndQuitSilentlyAndStayVanished() {
        Player alice = join("Alice", "op");
        assertNull(((PlayerQuitEvent) run("Alice /superiorstaff", "quit Alice")).quitMessage);
        Player bob = join("Bob");
        // Alice is still in staff mode from before quitting, so she rejoins silently.
        assertNull(((PlayerJoinEvent) run("join Alice")).joinMessage);
        assertTrue(bob.hidden.contains(alice));
        // Server clears a joiner's hidden list, so hiding Alice from Carol is the work of the
        // plug-in's join handling.
        assertTrue(join("Carol").hidden.contains(alice));
    }

    @Test
    void settingsAndStateAcrossRestart() throws Exception {
        join("Alice", "op");
        join("Bob");
        // Slot 3 holds no tool, so the sword put there must come back when Alice leaves staff mode
        // after the restart.
        run("give Alice DIAMOND_SWORD 3", "Alice /superiorstaff", "Alice /freeze Bob");
        editSettings("&8[&bSuperiorStaff&8] ", "&a[Staff] ");
        editSettings("When Exit Staff Mode: false", "When Exit Staff Mode: true");
        editSettings("Random Tp item type: COMPASS", "Random Tp item type: DIAMOND_SWORD");
        editSettings("https://discord.gg/your-server", "https://discord.gg/other");
        // The new server loads the plug-in through its own class loader, so static fields start
        // empty and only files in data carry the staff and freeze state across.
        restart();
        Player bob = join("Bob");
        Player alice = join("Alice", "op");
        assertTrue(bob.hidden.contains(alice));
        assertTrue(run("Bob move").cancelled);
        // The raw text with colour codes shows the edited prefix in front of the message's own
        // codes.
        assertTrue(bob.messages.contains("\u00a7a[Staff] \u00a7dDiscord Link: \u00a7bhttps://discord.gg/other"));
        run("Alice respawn");
        assertEquals(Material.DIAMOND_SWORD, alice.inventory.getItem(8).getType());
        run("Alice /superiorstaff");
        assertTrue(alice.messages.contains("\u00a7a[Staff] \u00a7bYou Left Staff Mode"));
        assertEquals(Material.DIAMOND_SWORD, alice.inventory.getItem(3).getType());
        // With When Exit Staff Mode edited to true, flight stays on after leaving.
        assertTrue(alice.allowFlight && alice.flying);
    }

    @Test
    void rankRuleDecidesWhoMayActOnWhom() {
        //actor's level on target's level, op or none
        String[] cases = {"op 3 allowed", "1 - allowed", "2 1 allowed", "- - refused", "1 2 refused", "1 3 refused", "2 3 refused"};
        for (int i = 0; i < cases.length; i++) {
            // Each digit N becomes superiorstaff.level.N and "-" becomes an empty node; for
            // example, "2 1 allowed" gives an actor with level 2 and a target with level 1.
            String[] ranks = cases[i].replaceAll("(\\d)", "superiorstaff.level.$1").replace("-", "").split(" ");
            // The index keeps every case's pair of players apart within one server.
            Player actor = join("Actor" + i, "superiorstaff.freeze", ranks[0]);
            join("Target" + i, ranks[1]);
            run("Actor" + i + " /freeze Target" + i);
            assertEquals(ranks[2].equals("refused"), heard(actor, "You Cannot Use that command on that player"), cases[i]);
        }
    }

    @Test
    void misspelledItemTypeGivesBone() throws Exception {
        // PAPPER names no Material.
        editSettings("Chat Clear item type: PAPER", "Chat Clear item type: PAPPER");
        restart();
        Player alice = join("Alice", "op");
        run("Alice /superiorstaff");
        // ItemStack.toString prints the type and the quoted display name, so this line checks both
        // the BONE fallback and its hint.
        assertEquals("BONE \"Check if item in config is spelled correctly!\"", alice.inventory.getItem(4).toString());
        assertEquals(Material.PACKED_ICE, alice.inventory.getItem(0).getType());
    }
}
