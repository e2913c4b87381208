// Stand-in for the server's org.bukkit.configuration.ConfigurationSection.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * Only these five getters exist here, whereas Bukkit's interface also has setters, defaults and
 * typed getters.
 */
public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	String getString(String path);

	List<String> getStringList(String path);

	boolean getBoolean(String path);

	ConfigurationSection getConfigurationSection(String path);
}
