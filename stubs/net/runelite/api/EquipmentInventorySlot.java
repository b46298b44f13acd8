// Stand-in for the game client's equipment slots (the client is not available).
package net.runelite.api;

public enum EquipmentInventorySlot
{
	WEAPON, RING
}
