// Stand-in for the game client's actors (the client is not available).
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public abstract class Actor extends Interactable
{
	/**
	 * Settable here (PluginHarness.moveTo uses this); RuneLite's Actor interface has no location
	 * setter.
	 */
	private WorldPoint worldLocation;
	private final int size;
	private int animation = -1;
	private boolean moving;
	private Actor interacting;

	protected Actor(int id, String name, WorldPoint worldLocation, int size, String... actions)
	{
		super(id, name, actions);
		this.worldLocation = worldLocation;
		this.size = size;
	}

	public int getWorldX()
	{
		return worldLocation.getX();
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(worldLocation, size, size);
	}

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(Static.getClient(), worldLocation);
	}
}
