// Stand-in for the game client's items in the inventory, equipment and bank (the client is not available).
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;

import net.unethicalite.client.Static;

public class Item extends Interactable
{
	@Getter
	private final int quantity;

	public Item(int id, String name, int quantity, String... actions)
	{
		super(id, name, actions);
		this.quantity = quantity;
	}

	// Wielding or wearing an item moves it from the inventory onto the player
	@Override
	public void interact(String... names)
	{
		super.interact(names);
		Client client = Static.getClient();
		if (Arrays.stream(names).anyMatch(name -> "Wield".equals(name) || "Wear".equals(name)) && client.getInventory().remove(this))
		{
			client.getEquipment().add(this);
		}
	}

	public void useOn(Interactable target)
	{
		Static.getClient().log("use " + this + " on " + target);
	}
}
