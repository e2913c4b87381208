// Stand-in for the server: loads the plug-in that plugin.yml names, then runs each line typed on
// standard input as a command of one player, who holds the permissions given as arguments.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {

	public static void main(String[] args) throws Exception {
		FileConfiguration description = new FileConfiguration(Main.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.onEnable();
		CraftPlayer player = new CraftPlayer(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			String label = words[0].replaceFirst("^/", "");
			if (description.getConfigurationSection("commands." + label) == null) {
				player.sendMessage("Unknown command. Type \"/help\" for help.");
				continue;
			}
			try {
				plugin.onCommand(player, new Command(label) {}, label, Arrays.copyOfRange(words, 1, words.length));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}
}
