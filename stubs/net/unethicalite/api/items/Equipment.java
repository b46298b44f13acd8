// Stand-in for the game client's worn equipment (the client is not available).
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Equipment
{
	public static boolean contains(int id)
	{
		return Static.getClient().getEquipment().stream().anyMatch(item -> item.getId() == id);
	}
}
