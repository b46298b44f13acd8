// Stand-in for the game client's thrall spells (the client is not available).
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Thralls
{
	public static boolean canUse()
	{
		return Static.getClient().isThrallReady();
	}

	public static boolean useBestThrall()
	{
		Static.getClient().setThrallReady(false);
		Static.getClient().log("cast thrall");
		return true;
	}
}
