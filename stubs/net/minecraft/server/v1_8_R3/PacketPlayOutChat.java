// Stand-in for the server's net.minecraft.server.v1_8_R3.PacketPlayOutChat.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {
	private final IChatBaseComponent component;

	public PacketPlayOutChat(IChatBaseComponent component) {
		this.component = component;
	}

	public String toString() {
		return "[chat packet] " + component;
	}
}
