// Stand-in for the game client, which is not available: one world that the example and tests lay out, and the log of what was done in it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import net.unethicalite.api.account.AccountType;

@Getter
@Setter
public class Client
{
	private int tickCount;
	private boolean inInstancedRegion;
	private boolean insideHouse;
	private Player localPlayer;
	// The scene's south-west tile: local points count from it
	private int baseX;
	private int baseY;
	private int plane;
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<Integer, Integer> varps = new HashMap<>();
	private final Map<Integer, EnumComposition> enums = new HashMap<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> objects = new ArrayList<>();
	private final List<TileItem> groundItems = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final List<Item> equipment = new ArrayList<>();
	private final List<Item> bank = new ArrayList<>();
	private boolean bankOpen;
	private final Set<Prayer> activePrayers = new HashSet<>();
	private int prayerPoints;
	private int health = 99;
	private int runEnergy = 100;
	private boolean runEnabled;
	private boolean staminaBoosted;
	private boolean thrallReady;
	private String dialogName = "";
	private final List<String> dialogOptions = new ArrayList<>();
	private AccountType accountType = AccountType.NORMAL;
	/**
	 * Each action in this world is appended here as text by log(); RuneLite's Client keeps no such
	 * list, and the tests compare slices of it.
	 */
	private final List<String> actions = new ArrayList<>();

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public int getVarpValue(int varp)
	{
		return varps.getOrDefault(varp, 0);
	}

	public EnumComposition getEnum(int id)
	{
		return enums.getOrDefault(id, new EnumComposition(Map.of()));
	}

	public void log(String action)
	{
		actions.add(action);
	}
}
