// Stand-in for the game client's world tiles (the client is not available).
package net.runelite.api.coords;

import lombok.Value;

import net.runelite.api.Client;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	// Regions are 64 by 64 tiles
	public int getRegionID()
	{
		return (x >> 6) << 8 | y >> 6;
	}

	public static WorldPoint fromLocal(Client client, LocalPoint local)
	{
		return new WorldPoint(client.getBaseX() + local.getX() / LocalPoint.TILE, client.getBaseY() + local.getY() / LocalPoint.TILE, client.getPlane());
	}

	// The stand-in lays instances out at their template's tiles
	public static WorldPoint fromLocalInstance(Client client, LocalPoint local)
	{
		return fromLocal(client, local);
	}
}
