// Stand-in for the server's net.minecraft.server.v1_8_R3.PlayerConnection: prints each packet.
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
	public void sendPacket(Packet packet) {
		System.out.println(packet);
	}
}
