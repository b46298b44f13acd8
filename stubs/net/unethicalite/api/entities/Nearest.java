// Part of the game client stand-in (the client is not available): finds the entity nearest a tile, counted in tiles.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.runelite.api.coords.WorldPoint;

class Nearest
{
	static <T> T find(List<T> entities, Function<T, WorldPoint> location, WorldPoint from, Predicate<? super T> filter)
	{
		return entities.stream()
			.filter(filter)
			.min(Comparator.comparingInt(entity -> from == null ? 0 : distance(location.apply(entity), from)))
			.orElse(null);
	}

	static WorldPoint fromPlayer()
	{
		return Players.getLocal() == null ? null : Players.getLocal().getWorldLocation();
	}

	private static int distance(WorldPoint a, WorldPoint b)
	{
		return a.getPlane() != b.getPlane() ? Integer.MAX_VALUE : Math.max(Math.abs(a.getX() - b.getX()), Math.abs(a.getY() - b.getY()));
	}
}
