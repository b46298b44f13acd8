// Stand-in for the game client's prayer book (the client is not available).
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static int getPoints()
	{
		return Static.getClient().getPrayerPoints();
	}

	public static void disableAll()
	{
		Static.getClient().getActivePrayers().clear();
		Static.getClient().log("prayers off");
	}

	// Turns the prayers off and on again within the tick: these are active after it
	public static void flick(List<Prayer> prayers)
	{
		Client client = Static.getClient();
		client.getActivePrayers().clear();
		client.getActivePrayers().addAll(prayers);
		client.log("flick " + prayers);
	}
}
