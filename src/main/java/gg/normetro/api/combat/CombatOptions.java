package gg.normetro.api.combat;

import net.unethicalite.client.Static;

public class CombatOptions
{
	// Special attack energy in tenths of a percent
	private static final int SPECIAL_ATTACK_ENERGY = 300;
	// 1 while the special attack is armed
	private static final int SPECIAL_ATTACK_ARMED = 301;

	public static int getSpecialAttackEnergy()
	{
		return Static.getClient().getVarpValue(SPECIAL_ATTACK_ENERGY) / 10;
	}

	public static boolean isSpecialAttackActivated()
	{
		return Static.getClient().getVarpValue(SPECIAL_ATTACK_ARMED) == 1;
	}
}
