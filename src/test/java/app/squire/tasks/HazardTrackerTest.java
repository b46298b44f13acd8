package app.squire.tasks;

import static app.squire.tasks.PluginHarness.ARENA;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;

import org.junit.jupiter.api.Test;

class HazardTrackerTest
{
	@Test
	void theSmokeBlocksItsWholeAreaUntilItDespawns() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		NPC smoke = new NPC(IngredientNames.AREA_NPC_ID, "", ARENA, 2);
		duke.post(new NpcSpawned(smoke));
		assertEquals(smoke.getWorldArea().toWorldPointList(), duke.plugin.getBlockedTiles());
		duke.post(new NpcDespawned(smoke));
		assertEquals(List.of(), duke.plugin.getBlockedTiles());
	}

	@Test
	void theTileNpcsBlockTheirFootprintLessTheFixedTiles() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		for (int id : new int[]{IngredientNames.FIRST_TILE_NPC_ID, IngredientNames.SECOND_TILE_NPC_ID, IngredientNames.THIRD_TILE_NPC_ID})
		{
			NPC npc = new NPC(id, "", ARENA, 5);
			duke.post(new NpcSpawned(npc));
			List<WorldPoint> blocked = duke.plugin.getBlockedTiles();
			assertEquals(25 - 8, blocked.size());
			assertTrue(blocked.contains(ARENA) && blocked.contains(ARENA.dx(4).dy(4)));
			assertFalse(blocked.contains(ARENA.dx(2).dy(1)) || blocked.contains(ARENA.dx(3).dy(4)) || blocked.contains(ARENA.dx(2).dy(3)));
			duke.post(new NpcDespawned(npc));
			assertEquals(List.of(), duke.plugin.getBlockedTiles());
		}
	}

	@Test
	void graphicsAreTrackedQueuedOrClearTheirTile() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.setTickCount(7);
		GraphicsObject tracked = new GraphicsObject(IngredientNames.TRACKED_GRAPHIC_ID, LocalPoint.fromWorld(duke.client, ARENA));
		duke.post(new GraphicsObjectCreated(tracked));
		assertEquals(7, duke.plugin.getHazardTracker().getGraphicTick());
		assertSame(tracked, duke.plugin.getHazardTracker().getGraphicsObject());

		GraphicsObject rock = new GraphicsObject(IngredientNames.TIMED_GRAPHIC_ID, LocalPoint.fromWorld(duke.client, ARENA));
		duke.post(new GraphicsObjectCreated(rock));
		assertSame(rock, duke.plugin.getPhases().get(0).getGraphicsObject());
		assertEquals(7, duke.plugin.getPhases().get(0).getStartTick());

		duke.plugin.getBlockedTiles().add(ARENA.dx(1));
		duke.post(new GraphicsObjectCreated(new GraphicsObject(IngredientNames.CLEARING_GRAPHIC_ID, LocalPoint.fromWorld(duke.client, ARENA.dx(1)))));
		assertEquals(List.of(), duke.plugin.getBlockedTiles());
	}

	@Test
	void theSmokeProjectileAwaitsASpawnOnThePendingSide() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.plugin.setSpawnPending(false);
		duke.post(new ProjectileSpawned(new Projectile(IngredientNames.TRACKED_PROJECTILE_ID)));
		assertFalse(duke.plugin.getHazardTracker().isActive());
		assertTrue(duke.plugin.isAwaitingSpawn());
	}

	// The hit and kill messages are hidden names: a game message reaches contains(null)
	@Test
	void onlyGameMessagesAreReadAndTheHiddenNamesMakeThemThrow() throws Exception
	{
		HazardTracker tracker = new PluginHarness().plugin.getHazardTracker();
		assertDoesNotThrow(() -> tracker.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, "hello")));
		assertThrows(NullPointerException.class, () -> tracker.onChatMessage(new ChatMessage(ChatMessageType.GAMEMESSAGE, "hello")));
	}

	@Test
	void fallingRocksBlockTheirTileAfterTwoTicksOfGrace() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		WorldPoint first = ARENA.dx(1);
		WorldPoint second = ARENA.dx(2);
		duke.post(new GraphicsObjectCreated(new GraphicsObject(IngredientNames.TIMED_GRAPHIC_ID, LocalPoint.fromWorld(duke.client, first))));
		duke.tick();
		duke.post(new GraphicsObjectCreated(new GraphicsObject(IngredientNames.TIMED_GRAPHIC_ID, LocalPoint.fromWorld(duke.client, second))));
		assertEquals(List.of(), duke.plugin.getBlockedTiles());
		duke.tick();
		assertEquals(List.of(first), duke.plugin.getBlockedTiles());
		duke.tick();
		assertEquals(List.of(first, second), duke.plugin.getBlockedTiles());
	}
}
