// Stand-in for the game client's renderer (the client is not available): a flat top-down view, 32 pixels a tile.
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

public class Perspective
{
	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		int x = point.getX() / 4 - 16;
		int y = point.getY() / 4 - 16;
		// Never null here, unlike RuneLite.
		return new Polygon(new int[]{x, x + 32, x + 32, x}, new int[]{y, y, y + 32, y + 32}, 4);
	}
}
