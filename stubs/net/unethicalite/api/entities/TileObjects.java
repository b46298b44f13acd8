// Stand-in for the game client's scene object queries (the client is not available): the nearest to the local player or to a tile.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(Nearest.fromPlayer(), filter);
	}

	public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter)
	{
		return Nearest.find(Static.getClient().getObjects(), TileObject::getWorldLocation, to, filter);
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(object -> Arrays.stream(names).anyMatch(name -> Objects.equals(name, object.getName())));
	}

	public static TileObject getFirstAt(WorldPoint tile, int... ids)
	{
		return Static.getClient().getObjects().stream()
			.filter(object -> object.getWorldLocation().equals(tile) && Arrays.stream(ids).anyMatch(id -> id == object.getId()))
			.findFirst()
			.orElse(null);
	}
}
