// Stand-in for the game client's static access (the client is not available): the client the host set.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Client;

public class Static
{
	@Getter
	@Setter
	private static Client client;
}
