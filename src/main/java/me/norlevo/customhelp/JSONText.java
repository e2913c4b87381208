/*
 * Holds one message string and its target player and sends it on playOut. The string has its &
 * color codes translated first. Braced text goes out as a chat packet to the server-side player,
 * and other text goes out as a normal message. setCraftPlayer refreshes both targets, while
 * setRecipient changes only the one that packets use.
 */
package me.norlevo.customhelp;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class JSONText {
	String JSONText;
	CraftPlayer craftPlayer;
	EntityPlayer recipient;

	public JSONText(String text, CraftPlayer craftPlayer) {

		this.JSONText = text;
		this.craftPlayer = craftPlayer;
		// The server-side handle is taken here and again in setCraftPlayer.
		this.recipient = craftPlayer.getHandle();
	}

	public void playOut() {
		// Color codes are translated before the brace check, so a JSON message carries § codes
		// into its text values.
		String FJSONText = ChatColor.translateAlternateColorCodes('&',
				this.JSONText);
		// Text wrapped in braces is treated as a raw JSON chat component
		if (FJSONText.startsWith("{") && FJSONText.endsWith("}")) {

			IChatBaseComponent component = IChatBaseComponent.ChatSerializer.a(FJSONText);

			PacketPlayOutChat packet = new PacketPlayOutChat(component);

			// Packets go to recipient, and plain text goes to craftPlayer. These two can differ
			// after setRecipient.
			recipient.playerConnection.sendPacket(packet);
		} else {
			craftPlayer.sendMessage(FJSONText);
		}
	}

	public String getJSONText() {
		return JSONText;
	}

	public void setJSONText(String JSON) {
		this.JSONText = JSON;
	}

	public CraftPlayer getCraftPlayer() {
		return craftPlayer;
	}

	public void setCraftPlayer(CraftPlayer craftPlayer) {
		this.craftPlayer = craftPlayer;
		this.recipient = craftPlayer.getHandle();
	}

	public EntityPlayer getRecipient() {
		return recipient;
	}

	public void setRecipient(EntityPlayer recipient) {
		this.recipient = recipient;
	}

}
