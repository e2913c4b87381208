// Stand-in for the server's org.bukkit.plugin.java.JavaPlugin: keeps its config in
// plugins/<name from plugin.yml>/config.yml under the working directory.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return Logger.getLogger(getClass().getName());
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = configFile();
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * A missing file throws UncheckedIOException here, and no defaults come from the jar, unlike
	 * Bukkit, which loads an empty configuration backed by the bundled config.yml.
	 */
	public void reloadConfig() {
		try {
			config = new FileConfiguration(new FileInputStream(configFile()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private File configFile() {
		String name = new FileConfiguration(getClass().getResourceAsStream("/plugin.yml")).getString("name");
		return new File("plugins/" + name, "config.yml");
	}
}
