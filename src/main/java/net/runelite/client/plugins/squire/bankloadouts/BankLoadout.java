package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Inventory;

// The gear to wear and the items to carry, by id and quantity
@Getter
@RequiredArgsConstructor
public class BankLoadout
{
	private final EquipmentSetup equipmentSetup;
	private final Map<Integer, Integer> items;

	public static int carried(int id)
	{
		return Inventory.getCount(true, item -> item.getId() == id);
	}

	// True while anything is missing, worn or carried
	public boolean needsToBank()
	{
		return !equipmentSetup.isEquipped() || items.entrySet().stream().anyMatch(item -> carried(item.getKey()) < item.getValue());
	}
}
