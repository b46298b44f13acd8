// Stand-in for the game client's scene objects (the client is not available).
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

public class TileObject extends Interactable
{
	@Getter
	private final WorldPoint worldLocation;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		super(id, name, actions);
		this.worldLocation = worldLocation;
	}

	public int getWorldX()
	{
		return worldLocation.getX();
	}
}
