/*
 * Holds the shared state for a Duke Sucellus fight plugin and gives the base plugin the task
 * classes to run. The state covers blocked tiles, hazard tiles, a safe tile, an anchor point,
 * phase graphics, a counter and several run flags, all reached through getters and setters.
 * Starting the plugin registers the hazard tracker on the event bus, adds the info box and
 * danger-tile overlays, and resets the run flags. Stopping it undoes the registration and the
 * overlays.
 */
package gg.normetro.duke;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.duke.overlay.SquireDukeSucellusInfoBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import app.squire.tasks.PrayerFlickTask;
import app.squire.tasks.SwapSidesTask;
import app.squire.tasks.UseThrallTask;
import app.squire.tasks.CollectPoisonTask;
import app.squire.tasks.CollectMuscaMushroomsTask;
import app.squire.tasks.DestroySpareIngredientsTask;
import app.squire.tasks.UseItemOnNpcTask;
import app.squire.tasks.MoveToFightTask;
import app.squire.tasks.CollectArderMushroomTask;
import app.squire.tasks.DepositArderMushroomTask;
import app.squire.tasks.ExitArderArea;
import app.squire.tasks.WalkToArderMushroom;
import app.squire.tasks.ResetCounterTask;
import app.squire.tasks.AwaitSpawnTask;
import app.squire.tasks.ExitMuscaArea;
import app.squire.tasks.WalkToMuscaMushroom;
import app.squire.tasks.CollectSaltTask;
import app.squire.tasks.DepositSaltTask;
import app.squire.tasks.FinishFightTask;
import app.squire.tasks.HazardTracker;
import app.squire.tasks.TimedGraphic;
import app.squire.tasks.DangerTileOverlay;
import app.squire.tasks.DangerTileTask;
import app.squire.tasks.RunToggleTask;
import app.squire.tasks.StaminaTask;
import app.squire.tasks.DukeBankTask;
import app.squire.tasks.WalkToBankTask;
import app.squire.tasks.BossPathingTask;
import app.squire.tasks.WithdrawItemsTask;
import app.squire.tasks.AttackDukeEastTask;
import app.squire.tasks.AttackDukeWestTask;
import app.squire.tasks.DodgeGazeTask;
import app.squire.tasks.DrinkBoostTask;
import app.squire.tasks.DrinkPrayerTask;
import app.squire.tasks.EatFoodTask;
import app.squire.tasks.SpecGearTask;
import app.squire.tasks.LootingTask;
import app.squire.tasks.PostKillHandler;

@PluginDescriptor(
		name = "Squire Duke Sucellus",
		description = "Squire Duke Sucellus",
		enabledByDefault = false,
		tags = {"duke", "sucellus", "dt2"}
)
public class SquireDukeSucellus extends SquirePlugin
{
	// Builds a new array on each call, listing the task classes for the base plugin to use for
	// this boss.
	@Override
	protected Class<?>[] tasks()
	{
		return new Class[]{
				PrayerFlickTask.class,
				SwapSidesTask.class,
				CollectPoisonTask.class,
				WalkToBankTask.class,
				CollectPoisonTask.class,
				SpecGearTask.class,
				PostKillHandler.class,
				AttackDukeEastTask.class,
				EatFoodTask.class,
				LootingTask.class,
				StaminaTask.class,
				DrinkBoostTask.class,
				DrinkPrayerTask.class,
				RunToggleTask.class,
				UseThrallTask.class,
				DodgeGazeTask.class,
				AttackDukeWestTask.class,
				DukeBankTask.class,
				WithdrawItemsTask.class,
				UseItemOnNpcTask.class,
				DestroySpareIngredientsTask.class,
				MoveToFightTask.class,
				DangerTileTask.class,
				BossPathingTask.class,
				AwaitSpawnTask.class,
				CollectMuscaMushroomsTask.class,
				WalkToMuscaMushroom.class,
				ResetCounterTask.class,
				ExitMuscaArea.class,
				DepositArderMushroomTask.class,
				WalkToArderMushroom.class,
				CollectArderMushroomTask.class,
				ExitArderArea.class,
				CollectSaltTask.class,
				DepositSaltTask.class,
				FinishFightTask.class
		};
	}

	@Inject
	private SquireDukeSucellusConfig config;

	@Getter
	private InventorySetup inventorySetup;

	@Inject
	private EventBus eventBus;

	@Getter
	@Setter
	boolean inArena;

	@Getter
	private final HashSet<Prayer> activePrayers = new HashSet<>();

	@Getter
	@Setter
	WorldPoint anchorPoint = new WorldPoint(0, 0, 0);

	// A plain list, so a tile can be stored more than once. If two added areas overlap, their
	// shared tile is added twice, and removing one of those areas removes only one copy, so the
	// tile stays blocked.
	List<WorldPoint> blockedTiles = new ArrayList<>();

	// Adds to the current tiles without clearing them first. Call replaceBlockedAreas to swap in a
	// new set.
	public void addBlockedAreas(List<WorldArea> areas)
	{
		for (WorldArea area: areas)
		{
			blockedTiles.addAll(area.toWorldPointList());
		}
	}
	
	public void clearBlockedTiles()
	{
		blockedTiles.clear();
	}

	// Returns the live list rather than a copy, so a caller that changes it changes the plugin's
	// blocked tiles.
	public List<WorldPoint> getBlockedTiles()
	{
		return blockedTiles;
	}

	// Clears first, so passing an empty list leaves no tiles blocked.
	public void replaceBlockedAreas(List<WorldArea> areas)
	{
		blockedTiles.clear();
		for (WorldArea area: areas)
		{
			blockedTiles.addAll(area.toWorldPointList());
		}
	}

	// List.remove(Object) removes only the first equal tile. A tile that was added twice is still
	// present once after this call.
	public void removeBlockedArea(WorldArea area)
	{
		List<WorldPoint> tiles = area.toWorldPointList();

		tiles.forEach(tile -> {
			if (blockedTiles.contains(tile))
			{
				blockedTiles.remove(tile);
			}
		});
	}

	// Works the same way as removeBlockedArea: each listed tile loses one stored copy. Tiles that
	// are not present are skipped.
	public void removeBlockedTiles(List<WorldPoint> tiles)
	{
		tiles.forEach(tile -> {
			if (blockedTiles.contains(tile))
			{
				blockedTiles.remove(tile);
			}
		});
	}

	// Adds every tile of the area, even tiles already in the list.
	public void addBlockedArea(WorldArea area)
	{
		blockedTiles.addAll(area.toWorldPointList());
	}

	public void addBlockedTiles(List<WorldPoint> tiles)
	{
		blockedTiles.addAll(tiles);
	}

	public void setInventorySetup(InventorySetup inventorySetup)
	{
		this.inventorySetup = inventorySetup;
	}

	@Getter
	@Setter
	boolean running;

	@Getter
	int stage = 0;

	@Getter
	@Setter
	List<WorldPoint> hazardTiles = new ArrayList<>();

	@Getter
	@Setter
	WorldPoint safeTile = new WorldPoint(0, 0, 0);

	@Getter
	@Inject
	private HazardTracker hazardTracker;

	@Getter
	@Setter
	private List<TimedGraphic> phases = new ArrayList<>();

	@Getter
	@Setter
	boolean banking = false;

	@Getter
	@Setter
	boolean awaitingSpawn = false;

	@Getter
	@Setter
	boolean spawnPending = false;

	@Getter
	@Setter
	boolean fightStarted;

	@Getter
	@Setter
	boolean killComplete;

	@Getter
	@Setter
	boolean needsRestock;

	@Getter
	@Setter
	boolean hideOverlay = true;

	// Set back to 0 by onStart, so a new run counts from zero.
	@Getter
	@Setter
	int counter = 0;

	public void incrementCounter()
	{
		counter += 1;
	}

	// Guice uses this to supply the injected config, built by ConfigManager from the config
	// interface.
	@Provides
	SquireDukeSucellusConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireDukeSucellusConfig.class);
	}

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private SquireDukeSucellusInfoBox infoBox;

	@Inject
	private DangerTileOverlay overlay;

	@Subscribe
	public void onConfigChanged(ConfigChanged event)
	{

	}

	// Resets the hazard tracker so hazards from an earlier run do not carry over, then puts the
	// flags back to their start values. spawnPending starts true, while banking, running,
	// fightStarted and inArena start false. killComplete, needsRestock, awaitingSpawn and the tile
	// lists are not reset here.
	@Override
	protected void onStart()
	{
		eventBus.register(hazardTracker);
		hazardTracker.reset();

		overlayManager.add(infoBox);
		overlayManager.add(overlay);

		spawnPending = true;

		counter = 0;

		banking = false;
		setRunning(false);

		phases.clear();
		fightStarted = false;
		inArena = false;
	}

	// Undoes onStart's event-bus registration and overlay additions. The fight state is left as it
	// is until the next onStart.
	@Override
	protected void onStop()
	{
		eventBus.unregister(hazardTracker);
		overlayManager.remove(infoBox);
		overlayManager.remove(overlay);
	}
}
