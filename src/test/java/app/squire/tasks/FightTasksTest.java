package app.squire.tasks;

import static app.squire.tasks.PluginHarness.ARENA;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.api.combat.CombatOptions;
import gg.normetro.duke.overlay.SquireDukeSucellusInfoBox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.Supplier;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.ui.overlay.Overlay;
import net.unethicalite.api.account.AccountType;

import org.junit.jupiter.api.Test;

class FightTasksTest
{
	private static final int RED = Color.RED.getRGB();

	@Test
	void runIsTurnedOnOnceThereIsEnergyForIt() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.setRunEnabled(false);
		duke.client.setRunEnergy(9);
		assertEquals(List.of(), duke.tick());
		duke.client.setRunEnergy(10);
		assertEquals(List.of("run on"), duke.tick());
	}

	@Test
	void lowHealthWithoutFoodSendsTheTripToTheBank() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.setHealth(51);
		duke.tick();
		assertFalse(duke.plugin.isBanking());
		duke.client.setHealth(50);
		duke.tick();
		assertTrue(duke.logged().contains("[ERROR] null"));
		assertTrue(duke.plugin.isBanking());
	}

	// Looking for a prayer potion reaches contains(null)
	@Test
	void prayerIsDrunkOnlyAtTheConfiguredPoints() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.getInventory().add(new Item(2434, "Prayer potion(4)", 1, "Drink"));
		duke.client.setPrayerPoints(21);
		duke.tick();
		assertFalse(duke.logged().contains("Drinking prayer failed"));
		duke.client.setPrayerPoints(20);
		duke.tick();
		assertTrue(duke.logged().contains("[ERROR] Drinking prayer failed: java.lang.NullPointerException"));
	}

	@Test
	void prayersGoOffWithPointsAndNoBoss() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.getActivePrayers().add(Prayer.PIETY);
		assertEquals(List.of(), duke.tick());
		duke.client.setPrayerPoints(1);
		assertEquals(List.of("prayers off"), duke.tick());
		assertEquals(0, duke.client.getActivePrayers().size());
	}

	@Test
	void theBossDropsArePickedUpBeforeNearerItems() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.getGroundItems().add(new TileItem(28281, "Magus vestige", ARENA.dx(3)));
		duke.client.getGroundItems().add(new TileItem(453, "Coal", ARENA));
		assertEquals(List.of("interact [null] on Magus vestige(28281)"), duke.tick());
	}

	@Test
	void aFullInventoryWithNothingToDropEndsTheFightAndTheTrip() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.plugin.setFightStarted(true);
		for (int slot = 0; slot < 28; slot++)
		{
			duke.client.getInventory().add(new Item(385, "Shark", 1, "Eat"));
		}
		duke.client.getGroundItems().add(new TileItem(28281, "Magus vestige", ARENA));
		duke.tick();
		assertFalse(duke.plugin.isFightStarted());
		assertTrue(duke.plugin.isBanking());
	}

	@Test
	void resourcesAreLootedOnlyByIronmen() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.plugin.setFightStarted(true);
		duke.client.getGroundItems().add(new TileItem(453, "Coal", ARENA));
		assertEquals(List.of(), duke.tick());
		assertFalse(duke.plugin.isFightStarted());
		duke.client.setAccountType(AccountType.GROUP_IRONMAN);
		assertEquals(List.of("interact [null] on Coal(453)"), duke.tick());
	}

	// The kill message sets inArena; while loot lies on the ground Looting holds the Post Kill Handler back
	@Test
	void aCountedKillIsHandedOnToThePostKillHandler() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.plugin.setInArena(true);
		duke.client.getGroundItems().add(new TileItem(28281, "Magus vestige", ARENA));
		duke.tick();
		assertFalse(duke.plugin.isInArena());
		assertTrue(duke.plugin.isKillComplete());
		duke.client.getGroundItems().clear();
		duke.tick();
		assertFalse(duke.plugin.isKillComplete());
	}

	@Test
	void withNoBossFoundSwappingSidesStopsAwaitingASpawn() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.post(new ProjectileSpawned(new Projectile(IngredientNames.TRACKED_PROJECTILE_ID)));
		duke.tick();
		assertFalse(duke.plugin.isAwaitingSpawn());
	}

	// An NPC without a name makes Swapping Sides throw, so the spawn is still awaited when Awaiting spawn runs
	@Test
	void awaitingASpawnHoldsTheTasksBelow() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		WorldPoint musca = ARENA.dx(-20);
		duke.client.getObjects().add(new TileObject(1, "", musca, ""));
		duke.client.getNpcs().add(new NPC(2, null, ARENA.dx(5), 1));
		duke.post(new ProjectileSpawned(new Projectile(IngredientNames.TRACKED_PROJECTILE_ID)));
		assertEquals(List.of(), duke.tick());
		assertTrue(duke.plugin.isAwaitingSpawn());
		duke.plugin.setAwaitingSpawn(false);
		assertEquals(List.of("destination " + musca.dx(9).dy(8)), duke.tick());
	}

	@Test
	void theLightbearerIsUsedOnceTheUserTurnsItOn() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.getInventory().add(new Item(25975, "Lightbearer", 1, "Wear"));
		assertEquals(List.of(), duke.tick());
		duke.configure("lightbearer", true);
		assertEquals(List.of("interact [null] on Lightbearer(25975)"), duke.tick());
	}

	@Test
	void theMuscaMushroomIsWalkedToInTwoSteps() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		WorldPoint musca = ARENA.dx(-20);
		duke.client.getObjects().add(new TileObject(1, "", musca, ""));
		assertEquals(List.of("destination " + musca.dx(9).dy(8)), duke.tick());
		duke.moveTo(musca.dx(9).dy(8));
		assertEquals(List.of("destination " + musca.dx(-6)), duke.tick());
	}

	@Test
	void thePoisonIsCollectedOnTheSideTheCountGives() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.getObjects().add(new TileObject(1, "", ARENA, ""));
		duke.client.getObjects().add(new TileObject(2, "", ARENA.dx(3), ""));
		duke.client.getObjects().add(new TileObject(3, "", ARENA.dx(-3), ""));
		HazardTracker counts = duke.plugin.getHazardTracker();
		counts.arderCount = 2;
		counts.muscaCount = 2;
		counts.saltCount = 2;
		assertEquals(List.of("interact [null] on (2)"), duke.tick());
		counts.poisonCount = 1;
		assertEquals(List.of("interact [null] on (3)"), duke.tick());
		counts.poisonCount = 2;
		assertEquals(List.of(), duke.tick());
	}

	// TileHelper's own tables cannot be built while its hidden names are null
	@Test
	void destroyingSparesAndStartingTheFightReachTileHelper() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.getInventory().add(new Item(385, "Shark", 1, "Eat"));
		duke.client.getObjects().add(new TileObject(1, "", ARENA, ""));
		duke.plugin.getHazardTracker().poisonCount = 2;
		duke.tick();
		assertTrue(duke.logged().contains("[ERROR] Destroying Spare Ingredients failed: java.lang."));
		assertTrue(duke.logged().contains("[ERROR] Start Fight failed: java.lang."));
	}

	@Test
	void theInfoBoxDrawsTheKillCounter() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		SquireDukeSucellusInfoBox infoBox = (SquireDukeSucellusInfoBox) duke.host.getOverlayManager().getOverlays().get(0);
		duke.plugin.setCounter(3);
		BufferedImage drawn = new BufferedImage(200, 50, BufferedImage.TYPE_INT_ARGB);
		infoBox.render(drawn.createGraphics());
		BufferedImage expected = new BufferedImage(200, 50, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = expected.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.drawString("Kills: 3", 0, graphics.getFontMetrics().getAscent());
		assertArrayEquals(expected.getRGB(0, 0, 200, 50, null, 0, 200), drawn.getRGB(0, 0, 200, 50, null, 0, 200));
	}

	@Test
	void theDangerOverlayDrawsTheSmokesTilesInRedUntilItDespawns() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.setBaseX(ARENA.getX() - 8);
		duke.client.setBaseY(ARENA.getY() - 8);
		Overlay overlay = duke.host.getOverlayManager().getOverlays().get(1);
		NPC smoke = new NPC(IngredientNames.AREA_NPC_ID, "", ARENA, 2);
		List<WorldPoint> tiles = smoke.getWorldArea().toWorldPointList();
		// The colour on the middle of each tile's top edge in the stand-in's flat view, 32 pixels a tile
		Supplier<List<Integer>> drawnOnTiles = () -> {
			BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_ARGB);
			assertNull(overlay.render(image.createGraphics()));
			return tiles.stream().map(tile -> image.getRGB((tile.getX() - duke.client.getBaseX()) * 32 + 16, (tile.getY() - duke.client.getBaseY()) * 32)).toList();
		};
		duke.post(new NpcSpawned(smoke));
		assertEquals(List.of(RED, RED, RED, RED), drawnOnTiles.get());
		duke.post(new NpcDespawned(smoke));
		assertEquals(List.of(0, 0, 0, 0), drawnOnTiles.get());
	}

	@Test
	void specialAttackEnergyIsReadInPercent() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.getVarps().put(300, 655);
		assertEquals(65, CombatOptions.getSpecialAttackEnergy());
		assertFalse(CombatOptions.isSpecialAttackActivated());
		duke.client.getVarps().put(301, 1);
		assertTrue(CombatOptions.isSpecialAttackActivated());
	}
}
