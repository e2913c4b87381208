/*
 * Drives CustomHelpPage end to end through onCommand, with a stub player whose chat messages and
 * chat packets are printed to standard output and captured as text. Before each test the config
 * file is deleted and onEnable runs on a new plugin instance, so every test starts from the config
 * that onEnable writes. The edit helper rewrites that file on disk, and the test then calls
 * reloadConfig or sends the reload command to load the change.
 */
package me.norlevo.customhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Before;
import org.junit.Test;

public class CustomHelpPageTest {
	static final String NOPERMS = "\u00A7cYou do not have permission.";
	static final String NOTFOUND = "\u00A7cNo such help page.";
	/**
	 * Resolved against the working directory, which is also where the stub JavaPlugin puts its
	 * plugins folder.
	 */
	final Path file = Paths.get("plugins/CustomHelp/config.yml");
	CustomHelpPage plugin = new CustomHelpPage();

	@Before
	public void enable() throws Exception {
		// JUnit builds a new test instance, and so a new plugin, for each test, and deleting the
		// file keeps one test's edits from reaching the next.
		Files.deleteIfExists(file);
		plugin.onEnable();
	}

	String run(String perms, String... args) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Both CraftPlayer.sendMessage and PlayerConnection.sendPacket print with println, so this
		// captures all replies in order. The finally block puts the console back even when
		// onCommand throws.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// Permissions are separated by spaces, so "" gives a player whose only permission is
			// the empty string, which in effect means no permissions.
			plugin.onCommand(new CraftPlayer(perms.split(" ")), new Command("chelp") {}, "chelp", args);
		} finally {
			System.setOut(console);
		}
		// trim drops the newline that println adds after the last message.
		return out.toString("UTF-8").trim();
	}

	void edit(String from, String to) throws Exception {
		// Replaces every literal match. If nothing matches, the file is written back unchanged and
		// no error is raised, so a wrong search string only shows up as a failed assertion.
		Files.write(file, new String(Files.readAllBytes(file), "UTF-8").replace(from, to).getBytes("UTF-8"));
	}

	@Test
	public void enableKeepsAnEditedConfig() throws Exception {
		edit("Help page", "Edited page");
		// A second instance enables against the existing, edited file, and the assertion checks
		// that onEnable does not overwrite it.
		new CustomHelpPage().onEnable();
		assertTrue(new String(Files.readAllBytes(file), "UTF-8").contains("Edited page"));
	}

	@Test
	public void firstPage() throws Exception {
		assertTrue(run("chelp.help").startsWith("\u00A76Help page 1/2\n\u00A7e/chelp 2 \u00A77- more commands"));
		final StringBuilder console = new StringBuilder();
		// This sender is not a Player and has every permission, so the rejection can only come
		// from the sender's type.
		plugin.onCommand(new CommandSender() {
			public void sendMessage(String message) {
				console.append(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		}, new Command("chelp") {}, "chelp", new String[0]);
		assertEquals("Only players can use /chelp.", console.toString());
	}

	@Test
	public void page() throws Exception {
		assertTrue(run("chelp.help", "2").startsWith("\u00A76Help page 2/2\n\u00A7e/chelp rules"));
		assertEquals(NOPERMS, run("", "2"));
	}

	@Test
	public void subcategory() throws Exception {
		// The upper-case argument is expected to match the rules category regardless of case.
		assertEquals("\u00A76Help for rules 1/2\n\u00A77Be kind to other players.", run("chelp.help", "RULES"));
		edit("required-permission: ''", "required-permission: rules.read");
		// edit only changes the file on disk, and the plugin keeps the config it read earlier
		// until this call.
		plugin.reloadConfig();
		assertEquals(NOPERMS, run("chelp.help", "rules"));
	}

	@Test
	public void subcategoryItem() throws Exception {
		// The sender has no permissions, yet an item inside a category is expected to show.
		assertEquals("\u00A76Help page 2/2\n\u00A77Do not grief.", run("", "rules", "2"));
	}

	@Test
	public void reload() throws Exception {
		edit("more commands", "other commands");
		edit("config-reload: true", "config-reload: false");
		assertEquals(NOPERMS, run("", "reload"));
		assertEquals("\u00A7aCustomHelp reloaded.", run("chelp.reload", "reload"));
		assertTrue(run("chelp.help").contains("other commands"));
		assertEquals(NOTFOUND, run("chelp.reload", "reload"));
	}

	@Test
	public void notFound() throws Exception {
		assertEquals(NOTFOUND, run("chelp.help", "nosuchpage"));
		// Three arguments are one more than any path takes, so this is expected to be reported as
		// a missing page.
		assertEquals(NOTFOUND, run("chelp.help", "rules", "1", "2"));
	}

	@Test
	public void jsonLines() throws Exception {
		// JSON lines are sent as chat packets, which the stub connection prints as "[chat packet]
		// " followed by the parsed JSON.
		assertTrue(run("chelp.help").contains("\n[chat packet] {\"text\":\"\u00A7bClick to read the rules\","));
		edit("'&e/chelp rules", "'{/chelp rules");
		plugin.reloadConfig();
		// After the edit the line starts with { but cannot be parsed as JSON, and it is expected
		// to arrive as ordinary chat with its colour codes still translated.
		assertTrue(run("chelp.help", "2").endsWith("\n{/chelp rules \u00A77- the server rules"));
	}
}
