// Stand-in for the game client's items on the ground (the client is not available).
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

public class TileItem extends Interactable
{
	@Getter
	private final WorldPoint worldLocation;

	public TileItem(int id, String name, WorldPoint worldLocation)
	{
		super(id, name, "Take");
		this.worldLocation = worldLocation;
	}
}
