// Stand-in for the server's net.minecraft.server.v1_8_R3.IChatBaseComponent: a chat component
// parsed from JSON by gson.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public interface IChatBaseComponent {

	class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			final JsonElement parsed = JsonParser.parseString(json);
			return new IChatBaseComponent() {
				public String toString() {
					return parsed.toString();
				}
			};
		}
	}
}
