package net.runelite.client.plugins.squire;

import java.util.HashMap;
import java.util.Map;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Equipment;

public class BankLoadouts
{
	// With the bank open, withdraws what the loadout lacks and puts its gear on; true once nothing is missing
	public static boolean withdrawWithRetries(BankLoadout loadout, int tries)
	{
		for (int attempt = 0; attempt < tries && loadout.needsToBank(); attempt++)
		{
			Map<Integer, Integer> wanted = new HashMap<>(loadout.getItems());
			loadout.getEquipmentSetup().getItems().values().stream()
				.filter(id -> !Equipment.contains(id))
				.forEach(id -> wanted.merge(id, 1, Integer::sum));
			wanted.forEach((id, quantity) ->
			{
				int missing = quantity - BankLoadout.carried(id);
				if (missing > 0)
				{
					Bank.withdraw(id, missing);
				}
			});
			loadout.getEquipmentSetup().swap();
		}
		return !loadout.needsToBank();
	}
}
