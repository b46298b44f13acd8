package net.runelite.client.plugins.squire.equipment;

import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

// The item worn in each slot
@RequiredArgsConstructor
public class EquipmentSetup
{
	@Getter
	private final Map<EquipmentInventorySlot, Integer> items;

	// The item id, -1 for an empty slot
	public int get(EquipmentInventorySlot slot)
	{
		return items.getOrDefault(slot, -1);
	}

	public boolean isEquipped()
	{
		return items.values().stream().allMatch(Equipment::contains);
	}

	// Equips from the inventory each item not worn
	public void swap()
	{
		for (int id : items.values())
		{
			Item item = Inventory.getFirst(id);
			if (!Equipment.contains(id) && item != null)
			{
				item.interact("Wield", "Wear");
			}
		}
	}
}
