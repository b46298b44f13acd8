// Stand-in for the game client's ground item queries (the client is not available): the nearest to the local player.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems
{
	public static TileItem getNearest(Predicate<TileItem> filter)
	{
		return Nearest.find(Static.getClient().getGroundItems(), TileItem::getWorldLocation, Nearest.fromPlayer(), filter);
	}
}
