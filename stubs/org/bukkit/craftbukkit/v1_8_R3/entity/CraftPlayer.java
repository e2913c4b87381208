// Stand-in for the server's org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer: a player holding the
// permissions it is given, whose chat goes to standard output.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final List<String> permissions;
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(String... permissions) {
		this.permissions = Arrays.asList(permissions);
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
