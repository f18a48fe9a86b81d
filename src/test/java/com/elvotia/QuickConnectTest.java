/*
 * JUnit tests that enable the plug-in in the Server class, feed it console lines (player joins,
 * typed commands, menu opens, clicks and drops) and compare what it prints. Standard output goes
 * into one buffer that enable and run reset, so each assertion sees only the lines of its own
 * step. Every enable builds a fresh Server under the test's temporary folder. A system property
 * points the update check at a local file.
 */
package com.elvotia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Enables Main as the stand-in server does and drives it with the stand-in's console lines.
 */
class QuickConnectTest {
  /**
   * JUnit gives each test a new empty folder, which serves as the plugins folder, so config.yml
   * lands under dir/QuickConnect.
   */
  @TempDir
  File dir;
  /**
   * Shared by every step. Because enable and run reset it, the text they return covers only that
   * call.
   */
  final ByteArrayOutputStream out = new ByteArrayOutputStream();
  /**
   * Replaced on every enable, and run sends lines to the latest one.
   */
  Server server;

  // Writes config.yml first when one is given. The update check reads dir/version.txt, absent unless a test writes it.
  String enable(String config) throws Exception {
    // Server.enable makes the data folder dir plus the plug-in's name, so this is the file the
    // plug-in reads and writes.
    Path file = new File(dir, "QuickConnect/config.yml").toPath();
    // With null, nothing is written and the plug-in writes its default. A later enable with a
    // config overwrites whatever the earlier one left.
    if (config != null) {
      Files.createDirectories(file.getParent());
      Files.writeString(file, config);
    }
    // Set before the server is built, since the check starts during enable.
    System.setProperty("quickconnect.update-url", new File(dir, "version.txt").toURI().toString());
    // Autoflush makes each println, including the plug-in's log lines and players' messages, reach
    // the buffer at once.
    System.setOut(new PrintStream(out, true));
    // Drops what earlier enables or tests printed, so the returned log covers this enable only.
    out.reset();
    // The constructor replaces the static server that Bukkit.getServer returns, so the earlier
    // server's players and commands are gone.
    server = new Server();
    // The test class loader finds plugin.yml and Main on the test classpath.
    server.enable(getClass().getClassLoader(), dir);
    // Waits for the update check that onEnable starts, so that its lines don't mix with later output.
    for (int i = 0; i < 100 && !out.toString().matches("(?s).*(for updates|update QuickConnect|up to date).*"); i++) Thread.sleep(50);
    return out.toString();
  }

  /**
   * Each line goes through Server.line as Server.main would pass it.
   */
  String run(String... lines) {
    out.reset();
    for (String line : lines) server.line(line);
    return out.toString();
  }

  @Test
  void enablingWritesTheDefaultConfigAndValidatesIt() throws Exception {
    String log = enable(null);
    assertTrue(new File(dir, "QuickConnect/config.yml").exists());
    // The default config holds three servers.
    assertTrue(log.contains("3 server(s) loaded."), log);
    assertFalse(log.contains("[WARNING] [QuickConnect]"), log);

    log = enable("servers:\n  a: {icon: NOPE, slot: 27}\n  b: {name: B, bungee: b, slot: 5}\n  c: {name: C, bungee: c, slot: 5}\n");
    assertTrue(log.contains("Server 'a' is missing 'name'"), log);
    assertTrue(log.contains("Server 'a' is missing 'bungee'"), log);
    assertTrue(log.contains("Server 'a' has invalid icon 'NOPE'"), log);
    assertTrue(log.contains("Server 'a' has invalid slot '27'"), log);
    assertTrue(log.contains("Duplicate GUI slot '5' found for server 'c'"), log);
    // All three entries still count as loaded: the problems are warned about, not dropped.
    assertTrue(log.contains("3 server(s) loaded."), log);

    // A config with no servers section is reported rather than failing the enable.
    assertTrue(enable("this-server: lobby\n").contains("No 'servers' section found"));
  }

  @Test
  void serverCommandConnectsByKeyOrAliasWithItsPermissionRule() throws Exception {
    enable(null);
    String s = run("join Ann", "Ann /server", "Ann /server nope", "Ann /server HUB", "/server lobby");
    assertTrue(s.contains("[Ann] §cUsage: /server <name>"), s);
    assertTrue(s.contains("[Ann] §cUnknown server: nope"), s);
    // HUB matches lobby's alias regardless of case. The last line has no player name in front, so
    // the console sends it and is refused.
    assertTrue(s.contains("[Ann] §aConnecting to Lobby...\n[BungeeCord] Ann -> lobby"), s);
    assertTrue(s.contains("[CONSOLE] Only players can use this command."), s);

    s = run("join Bob", "Bob /server Creative");
    // Creative needs quickconnect.creative, which join grants only from the words after the name,
    // as for Cy.
    assertTrue(s.contains("[Bob] §cYou do not have permission to join this server."), s);
    assertFalse(s.contains("[BungeeCord]"), s);
    assertTrue(run("join Cy quickconnect.creative", "Cy /server creative").contains("[BungeeCord] Cy -> creative"));

    enable("servers:\n  b: {name: B}\n");
    // An entry with only a name still answers /server by its key.
    assertTrue(run("join Dee", "Dee /server b").contains("[Dee] §aConnecting to B..."));
  }

  @Test
  void serverCommandCompletesKeysAndAliases() throws Exception {
    enable(null);
    // Keys come in config order, each followed by its aliases. The argument after /server is
    // empty, so nothing is filtered out.
    assertEquals("[lobby, hub, survival, smp, creative, build]\n", run("join Ann", "Ann tab /server "));
  }

  @Test
  void typedShortcutConnectsAndOtherCommandsPass() throws Exception {
    enable(null);
    // The exact match proves the shortcut event is cancelled: no "Unknown command" follows the
    // connect.
    assertEquals("[Ann] §aConnecting to Survival...\n[BungeeCord] Ann -> survival\n", run("join Ann", "Ann /SMP"));
    // With an argument, /lobby is not taken as a shortcut and falls through to the server, which
    // has no lobby command.
    assertEquals("[Bob] Unknown command\n[Bob] §aQuickConnect config reloaded.\n", run("join Bob", "Bob /lobby x", "Bob /qcreload"));
    enable("servers:\n  b: {name: B}\n");
    // A key works as a shortcut too.
    assertTrue(run("join Dee", "Dee /b").contains("[Dee] §aConnecting to B..."));
  }

  @Test
  void reloadAppliesTheEditedConfig() throws Exception {
    enable(null);
    Path file = new File(dir, "QuickConnect/config.yml").toPath();
    Files.writeString(file, Files.readString(file).replace("name: Lobby", "name: Hub World"));
    assertEquals("[CONSOLE] §aQuickConnect config reloaded.\n", run("/qcreload"));
    // After the reload, /hub shows the edited name.
    assertTrue(run("join Ann", "Ann /hub").contains("Connecting to Hub World..."));
  }

  @Test
  void joinGivesTheCompassOnlyOnEnabledServers() throws Exception {
    enable(null);
    // The default config turns the compass on for this server.
    assertTrue(run("join Ann", "Ann inv").contains("0: COMPASS §eServer Selector"));
    enable("this-server: games\ncompass-enabled-servers: [lobby]\n");
    // games is not in the enabled list, so no compass is given.
    assertFalse(run("join Bob", "Bob inv").contains("COMPASS"));
  }

  @Test
  void compassOpensTheMenu() throws Exception {
    enable("this-server: a\ncompass-enabled-servers: [a]\ngui: {title: '&aPick'}\ngui-lore: ['{server}: &7{players}']\n"
        + "servers:\n  a: {name: A, bungee: a, icon: bricks, slot: 2}\n  b: {name: B, bungee: b, icon: NOPE, slot: 4}\n");
    // The title and lore turn & codes into colours, and {players} is 0 before any count reply.
    // NOPE falls back to STONE, and names get the aqua prefix.
    assertEquals("[Ann] opens §aPick\n  2: BRICKS §bA [A: §70]\n  4: STONE §bB [B: §70]\n", run("join Ann", "Ann use"));
    // Entries without a name, slot or bungee name are warned about, and the menu still opens.
    enable("this-server: a\ncompass-enabled-servers: [a]\ngui-lore: ['{server} {players}']\n"
        + "servers:\n  n: {bungee: n, slot: 3}\n  s: {name: S, bungee: s}\n  b: {name: B, slot: 5}\n");
    // n has no name and s has no slot, so s is left out of the menu. b lacks a bungee name but
    // still shows in slot 5, under the default title.
    assertEquals("[Bob] opens §b§lServer Selector\n  3: STONE §b [ 0]\n  5: STONE §bB [B 0]\n", run("join Bob", "Bob use"));
  }

  @Test
  void clickingAMenuItemConnectsWithItsPermissionRule() throws Exception {
    enable(null);
    // In the default menu, slot 13 is survival and 15 is creative, which Bob has no permission
    // for.
    assertTrue(run("join Ann", "Ann use", "Ann click 13").endsWith("[Ann] §aConnecting to Survival...\n[BungeeCord] Ann -> survival\n"));
    String s = run("join Bob", "Bob use", "Bob click 15");
    assertTrue(s.endsWith("[Bob] §cYou do not have permission to join this server.\n"), s);
    // An earlier entry without a name doesn't stop the match.
    enable("this-server: a\ncompass-enabled-servers: [a]\nservers:\n  n: {bungee: n, slot: 3}\n  a: {name: A, bungee: a, slot: 5}\n");
    assertTrue(run("join Cy", "Cy use", "Cy click 5").endsWith("[BungeeCord] Cy -> a\n"));
  }

  @Test
  void compassCannotBeMovedOrDroppedAndComesBack() throws Exception {
    enable(null);
    run("join Ann");
    // A plain click, a hotbar-0 swap on slot 5, and a drop of slot 0 are each cancelled, so the
    // compass stays in slot 0.
    for (String action : new String[] {"Ann click 0", "Ann click 5 0", "Ann drop 0"}) {
      assertEquals("[Ann] Crafting\n  0: COMPASS §eServer Selector\n", run(action, "Ann inv"), action);
    }

    enable("this-server: a\ncompass-enabled-servers: [b]\n");
    run("join Bob");
    // The config now names this server b, so after the reload any click hands Bob the compass he
    // was not given at join.
    Files.writeString(new File(dir, "QuickConnect/config.yml").toPath(), "this-server: b\ncompass-enabled-servers: [b]\n");
    assertTrue(run("/qcreload", "Bob click 3", "Bob inv").contains("0: COMPASS §eServer Selector"));
  }

  @Test
  void playerCountReplyFillsThePlayersPlaceholder() throws Exception {
    enable(null);
    run("join Ann", "Ann /smp", "join Bob", "Bob use");
    // Ann's move leaves one player on survival. Only the second open is checked, so the count has
    // arrived by then.
    assertTrue(run("Bob use").contains("13: GRASS_BLOCK §bSurvival [§7Players online: §f1,"));
  }

  @Test
  void updateCheckComparesTheRemoteVersion() throws Exception {
    // No version.txt exists yet, so reading it fails and only a warning is logged.
    assertTrue(enable(null).contains("[WARNING] Could not check for updates: "));
    Path version = new File(dir, "version.txt").toPath();
    Files.writeString(version, "");
    // An empty file also counts as a failed check.
    assertTrue(enable(null).contains("[WARNING] Could not check for updates: "));
    Files.writeString(version, "2.0\n");
    String log = enable(null);
    assertTrue(log.contains("[WARNING] QuickConnect is OUTDATED!\n[WARNING] Current version: 1.0\n[WARNING] Latest version: 2.0"), log);
    // Only the first line counts, with surrounding spaces trimmed, so " 1.0 " equals the current
    // 1.0.
    Files.writeString(version, " 1.0 \nignored\n");
    assertTrue(enable(null).contains("[INFO] QuickConnect is up to date (v1.0)."));
  }
}
