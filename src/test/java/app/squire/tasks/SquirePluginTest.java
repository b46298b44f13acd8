/*
 * Tests load the plugin through PluginHarness, or a bare PluginManager, tick the game and compare
 * the text the client logs for each action with the expected list. They check four things: that
 * starting adds two overlays and reacts to NPC spawns, that stopping unregisters the plugin so
 * later events and ticks change nothing, the order in which one tick's tasks act, and that a task
 * which throws or sleeps affects only its own turn.
 */
package app.squire.tasks;

import static app.squire.tasks.PluginHarness.ARENA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.Test;

class SquirePluginTest
{
	@Test
	void startAddsTheOverlaysAndTrackerAndStopTakesThemAway() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		assertEquals(2, duke.host.getOverlayManager().getOverlays().size());
		assertTrue(duke.plugin.isSpawnPending());
		// An area NPC spawned on the player's own tile is expected to become the only blocked
		// tile.
		duke.post(new NpcSpawned(new NPC(IngredientNames.AREA_NPC_ID, "", ARENA, 1)));
		assertEquals(List.of(ARENA), duke.plugin.getBlockedTiles());

		duke.host.stopPlugin(duke.plugin);
		// The event bus has dropped the plugin's subscribers, so this spawn 3 tiles east reaches
		// nobody and the blocked tiles stay as before.
		duke.post(new NpcSpawned(new NPC(IngredientNames.AREA_NPC_ID, "", ARENA.dx(3), 1)));
		// With run off, a tick that still reached the tasks would log "run on" (see the next
		// test), so the empty list shows that nothing ran.
		duke.client.setRunEnabled(false);
		assertEquals(List.of(), duke.tick());
		assertEquals(List.of(ARENA), duke.plugin.getBlockedTiles());
		assertEquals(List.of(), duke.host.getOverlayManager().getOverlays());
	}

	// Run (listed after Looting) goes first by priority and does not block; Looting blocks Walk To Musca Mushroom
	@Test
	void aTickRunsTheTasksByPriorityUntilABlockingOneActs() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.setRunEnabled(false);
		duke.client.getGroundItems().add(new TileItem(28281, "Magus vestige", ARENA));
		duke.client.getObjects().add(new TileObject(1, "", ARENA.dx(-20), ""));
		// Exactly two entries: the run toggle, then the loot interaction, and nothing from any
		// task after the blocking one.
		assertEquals(List.of("run on", "interact [null] on Magus vestige(28281)"), duke.tick());
	}

	// Stamina handler reaches contains(null) with an item in the inventory
	@Test
	void aTaskThatThrowsIsLoggedAndThePassGoesOn() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.getInventory().add(new Item(385, "Shark", 1, "Eat"));
		duke.client.getGroundItems().add(new TileItem(28281, "Magus vestige", ARENA));
		// The harness starts with run on, so only the loot line is expected, and it still comes
		// after the failing task.
		assertEquals(List.of("interact [null] on Magus vestige(28281)"), duke.tick());
		// tick() captures only System.out, so the error line must be printed there; the stub event
		// bus reports a throwing subscriber on System.err instead.
		assertTrue(duke.logged().contains("[ERROR] Stamina handler failed: java.lang.NullPointerException"));
	}

	public static class NappingPlugin extends SquirePlugin
	{
		@Override
		protected Class<?>[] tasks()
		{
			return new Class<?>[]{Nap.class};
		}
	}

	@TaskDesc(name = "Nap", priority = 1)
	public static class Nap extends Task
	{
		@Override
		public boolean run()
		{
			Static.getClient().log("nap at " + Static.getClient().getTickCount());
			sleep(2);
			return true;
		}
	}

	@Test
	void aTaskThatSleepsHoldsThePluginForThatManyTicks() throws Exception
	{
		// No local player is set up because Nap only logs through Static.getClient(), which this
		// PluginManager constructor points at the client.
		Client client = new Client();
		PluginManager host = new PluginManager(client);
		host.loadPlugin(NappingPlugin.class);
		for (int tick = 0; tick < 5; tick++)
		{
			host.tick();
		}
		// Ticks are numbered 1 to 5, because tick() increments before it posts. Nap acts at 1,
		// sleep(2) holds ticks 2 and 3, Nap acts again at 4, and tick 5 is held.
		assertEquals(List.of("nap at 1", "nap at 4"), client.getActions());
	}
}
