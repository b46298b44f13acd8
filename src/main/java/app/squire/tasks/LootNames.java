package app.squire.tasks;

import java.util.List;

// The ground items LootingTask picks up
public class LootNames
{
	public static final List<String> LOOT = List.of("Virtus mask", "Virtus robe top", "Virtus robe bottom", "Magus vestige",
		"Eye of the duke", "Chromium ingot", "Ice quartz", "Frozen tablet", "Awakener's orb");

	// Taken too on ironman accounts
	public static final List<String> IRONMAN_LOOT = List.of("Runite ore", "Adamantite ore", "Coal", "Pure essence",
		"Blood rune", "Soul rune", "Uncut diamond", "Uncut ruby");
}
