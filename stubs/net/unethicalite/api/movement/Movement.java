// Stand-in for the game client's movement (the client is not available): walking is logged, the player is moved by whoever lays out the world.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint destination)
	{
		Static.getClient().log("walk to " + destination);
	}

	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().log("destination " + destination);
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().isStaminaBoosted();
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.setRunEnabled(!client.isRunEnabled());
		client.log("run " + (client.isRunEnabled() ? "on" : "off"));
	}
}
