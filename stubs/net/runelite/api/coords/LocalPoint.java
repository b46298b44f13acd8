// Stand-in for the game client's scene coordinates (the client is not available): 128 units a tile, from the scene's south-west corner.
package net.runelite.api.coords;

import lombok.Value;

import net.runelite.api.Client;

@Value
public class LocalPoint
{
	static final int TILE = 128;

	int x;
	int y;

	// The centre of the tile
	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		// Never null here, unlike RuneLite for tiles off the scene.
		return new LocalPoint((point.getX() - client.getBaseX()) * TILE + TILE / 2, (point.getY() - client.getBaseY()) * TILE + TILE / 2);
	}
}
