// Stand-in for the game client's rectangles of tiles (the client is not available).
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Actor;

public class WorldArea
{
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int plane;

	public WorldArea(WorldPoint southWest, int width, int height)
	{
		this.x = southWest.getX();
		this.y = southWest.getY();
		this.width = width;
		this.height = height;
		this.plane = southWest.getPlane();
	}

	public WorldArea(WorldPoint southWest, WorldPoint northEast)
	{
		this(southWest, northEast.getX() - southWest.getX() + 1, northEast.getY() - southWest.getY() + 1);
	}

	public boolean contains(Actor actor)
	{
		WorldPoint point = actor.getWorldLocation();
		return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width && point.getY() >= y && point.getY() < y + height;
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> points = new ArrayList<>();
		for (int dy = 0; dy < height; dy++)
		{
			for (int dx = 0; dx < width; dx++)
			{
				points.add(new WorldPoint(x + dx, y + dy, plane));
			}
		}
		return points;
	}
}
