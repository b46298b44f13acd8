// Stand-in for the game client's account queries (the client is not available).
package net.unethicalite.api.account;

import net.unethicalite.client.Static;

public class LocalPlayer
{
	public static AccountType getAccountType()
	{
		return Static.getClient().getAccountType();
	}
}
