/*
 * Serves paged help text from the plugin config as a Bukkit plugin. onCommand matches the
 * arguments against the keys under "help" and "subcategories", checks permissions, fills the
 * header's %cpag%, %mpage% and %subcategory% placeholders, and sends the header and each page line
 * through JSONText. It can also reload the config on "reload". The found and noperms flags are
 * collected across all branches and decide at the end whether the not-found or no-permission
 * message is sent.
 */
package me.norlevo.customhelp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.text.StrSubstitutor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomHelpPage extends JavaPlugin{

	public void onEnable() {
		saveDefaultConfig();

		// Logs each subcategory with its configured permission, which is null in the message when
		// none is set.
		for (String i : getConfig().getConfigurationSection("subcategories")
				.getKeys(false)) {
			getLogger()
					.info("Subcategory loaded: "
							+ i
							+ " With perms: "
							+ getConfig()
									.getString(
											"subcategories." + i
													+ ".required-permission"));
		}
	}
	
	public void onDisable() {
		getLogger().info("Turning off CustomHelp");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// noperms is only ever set together with found, so at most one of the two closing messages
		// is sent.
		boolean found = false;
		boolean noperms = false;
		if (!(sender instanceof Player)) {
			sender.sendMessage("Only players can use /" + label + ".");
			return true;
		}
		Player player = (Player) sender;
		// JSONText needs the CraftBukkit player to send raw chat packets.
		CraftPlayer p = (CraftPlayer) player;
		// The number of help pages becomes %mpage% in the header.
		Set<String> helppages = getConfig().getConfigurationSection("help")
				.getKeys(false);
		for (String i : getConfig().getConfigurationSection("help").getKeys(
				false)) {
			// Matching is case-insensitive, and a name that is both a help key and a subcategory
			// shows both pages.
			if (args.length == 1 && args[0].equalsIgnoreCase(i)) {
				if (player.hasPermission("chelp.help")) {

					Map<String, String> replacers = new HashMap<String, String>();

					replacers.put("cpag", i);
					replacers.put("mpage", Integer.toString(helppages.size()));

					// Placeholders are written as %name%, so a header "Page %cpag%/%mpage%" with
					// page "2" of 3 pages becomes "Page 2/3".
					StrSubstitutor sub = new StrSubstitutor(replacers, "%", "%");

					String pagetopResult = sub.replace(getConfig().getString(
							"help-header"));

					JSONText UpText = new JSONText(pagetopResult, p);

					UpText.playOut();

					List<String> helplist = getConfig().getStringList(
							("help." + i));

					for (String s : helplist) {
						JSONText CText = new JSONText(s, p);
						CText.playOut();

						// found is set per line, so a page with an empty list still gets the
						// not-found message after its header.
						found = true;
					}
				} else {
					noperms = true;
					found = true;
				}
			}
		}
		for (String i : getConfig().getConfigurationSection("subcategories")
				.getKeys(false)) {
			for (String item : getConfig().getConfigurationSection(
					"subcategories." + i + ".items").getKeys(false)) {

				if (args.length == 2 && args[0].equalsIgnoreCase(i)
						&& args[1].equalsIgnoreCase(item)) {

					// StringUtils.isEmpty is true for null and "", so a subcategory without a
					// permission is open to everyone on this path, and chelp.help is not checked
					// here.
					if (!StringUtils.isEmpty(getConfig().getString(
							"subcategories." + i + ".required-permission"))) {
						if (!player.hasPermission(getConfig().getString(
								"subcategories." + i + ".required-permission"))) {
							noperms = true;
							found = true;
							// Skips only this item; found is already true, so not-found is not
							// sent.
							continue;
						}
					}
					ConfigurationSection subcategorypage = getConfig()
							.getConfigurationSection(
									"subcategories." + i + ".items");
					List<String> insidesubcat = subcategorypage
							.getStringList(item);

					Map<String, String> replacers = new HashMap<String, String>();

					replacers.put("cpag", item);
					replacers.put("mpage",
							Integer.toString(subcategorypage.getKeys(false).size()));
					replacers.put("subcategory", i);

					StrSubstitutor sub = new StrSubstitutor(replacers, "%", "%");

					String pagetopResult = sub.replace(getConfig().getString(
							"help-header"));

					JSONText UpText = new JSONText(pagetopResult, p);

					UpText.playOut();

					for (String f : insidesubcat) {
						JSONText CText = new JSONText(f, p);
						CText.playOut();
					}
					found = true;
				}
			}

			// A bare subcategory name always opens its item "1". getStringList gives an empty list
			// when that key is missing, and then nothing is marked found.
			if (args.length == 1 && args[0].equalsIgnoreCase(i)) {

				if (!StringUtils.isEmpty(getConfig()
						.getString("subcategories." + i + ".required-permission"))) {
					// chelp.help is only demanded when the subcategory has a permission set.
					if (!player
							.hasPermission(getConfig().getString(
									"subcategories." + i
											+ ".required-permission"))
							|| !player.hasPermission("chelp.help")) {
						noperms = true;
						found = true;
						continue;
					}
				}
				ConfigurationSection subcategory = getConfig()
						.getConfigurationSection("subcategories." + i);
				List<String> insidesubcat = subcategory
						.getStringList("items.1");

				Map<String, String> replacers = new HashMap<String, String>();

				replacers.put("cpag", "1");
				replacers.put("mpage", Integer.toString(subcategory
						.getConfigurationSection("items").getKeys(false).size()));
				replacers.put("subcategory", i);

				StrSubstitutor sub = new StrSubstitutor(replacers, "%", "%");

				// Subcategory overviews use subhelp-header, whose placeholders include
				// %subcategory%.
				String pagetopResult = sub.replace(getConfig().getString(
						"subhelp-header"));

				JSONText UpText = new JSONText(pagetopResult, p);

				UpText.playOut();

				for (String f : insidesubcat) {
					JSONText CText = new JSONText(f, p);
					CText.playOut();
					found = true;
				}

			}

		}
		// With no arguments the page under help.1 is shown.
		if (args.length == 0) {
			if (player.hasPermission("chelp.help")) {

				Map<String, String> replacers = new HashMap<String, String>();
				replacers.put("cpag", "1");
				replacers.put("mpage", Integer.toString(helppages.size()));
				StrSubstitutor sub = new StrSubstitutor(replacers, "%", "%");
				String pagetopResult = sub.replace(getConfig().getString(
						"help-header"));
				JSONText UpText = new JSONText(pagetopResult, p);
				UpText.playOut();

				List<String> helplist = getConfig().getStringList(("help.1"));

				for (String s : helplist) {
					JSONText CText = new JSONText(s, p);
					CText.playOut();

					found = true;
				}
			} else {
				noperms = true;
				found = true;
			}

		}
		// When config-reload is false, "reload" is treated like any other name and may end in the
		// not-found message.
		if (args.length == 1 && args[0].equalsIgnoreCase("reload")
				&& getConfig().getBoolean("config-reload")) {
			if (player.hasPermission("chelp.reload")) {
				getLogger().info("Reload requested by: " + player);
				reloadConfig();
				// Read after reloadConfig, so the reload message comes from the new config.
				JSONText CText = new JSONText(getConfig().getString(
						"reload-message"), p);

				CText.playOut();

				for (String i : getConfig().getConfigurationSection(
						"subcategories").getKeys(false)) {
					getLogger()
							.info("Subcategory loaded: "
									+ i
									+ " With perms: "
									+ getConfig()
											.getString(
													"subcategories."
															+ i
															+ ".required-permission"));
				}
				found = true;
				getLogger().info("Reload done.");
			} else {
				noperms = true;
				found = true;
			}

		}
		if (!found) {
			JSONText CText = new JSONText(getConfig().getString(
					"notfound-message"), p);

			CText.playOut();
		}
		if (noperms) {
			JSONText CText = new JSONText(getConfig().getString(
					"noperms-message"), p);

			CText.playOut();
		}
		// Returning true in every case keeps Bukkit from printing the command's usage text.
		return true;
	}

}
