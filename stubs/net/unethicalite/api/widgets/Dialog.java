// Stand-in for the game client's dialogs (the client is not available).
package net.unethicalite.api.widgets;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Dialog
{
	public static String getName()
	{
		return Static.getClient().getDialogName();
	}

	public static boolean isOpen()
	{
		return !getName().isEmpty();
	}

	public static boolean isViewingOptions()
	{
		return !Static.getClient().getDialogOptions().isEmpty();
	}

	/**
	 * Only logs here, unlike the client, which selects the option.
	 */
	public static void chooseOption(int index)
	{
		Static.getClient().log("choose option " + index);
	}

	public static void chooseOption(String... options)
	{
		Static.getClient().log("choose option " + Arrays.toString(options));
	}
}
