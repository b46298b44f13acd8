// Stand-in for the game client's combat helpers (the client is not available).
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Combat
{
	private static final int SPECIAL_ATTACK_ARMED = 301;

	public static int getCurrentHealth()
	{
		return Static.getClient().getHealth();
	}

	/**
	 * Only logs and always returns true; the client drinks a potion.
	 */
	public static boolean drinkBoostingPotion(int belowPercent)
	{
		Static.getClient().log("drink boosting potion below " + belowPercent + "%");
		return true;
	}

	public static void toggleSpec()
	{
		Client client = Static.getClient();
		client.getVarps().put(SPECIAL_ATTACK_ARMED, 1 - client.getVarpValue(SPECIAL_ATTACK_ARMED));
		client.log("toggle special attack");
	}
}
