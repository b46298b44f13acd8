// Stand-in for the game client's bank (the client is not available): withdrawing moves items from the bank into the inventory.
package net.unethicalite.api.items;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().isBankOpen();
	}

	public static void withdraw(int id, int amount)
	{
		Client client = Static.getClient();
		Item stack = client.getBank().stream().filter(item -> item.getId() == id).findFirst().orElse(null);
		if (stack == null)
		{
			return;
		}
		int taken = Math.min(amount, stack.getQuantity());
		client.getBank().remove(stack);
		if (taken < stack.getQuantity())
		{
			client.getBank().add(new Item(id, stack.getName(), stack.getQuantity() - taken, stack.getActions().toArray(String[]::new)));
		}
		client.getInventory().add(new Item(id, stack.getName(), taken, stack.getActions().toArray(String[]::new)));
		client.log("withdraw " + taken + " x " + stack);
	}
}
