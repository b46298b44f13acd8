// Stand-in for the game client's NPCs (the client is not available).
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor
{
	@Getter
	@Setter
	private int graphic = -1;

	public NPC(int id, String name, WorldPoint location, int size, String... actions)
	{
		super(id, name, location, size, actions);
	}
}
