package app.squire.tasks;

import static app.squire.tasks.PluginHarness.ARENA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.duke.BankLocation;

import java.util.List;
import java.util.Map;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.SetupSelection;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

import org.junit.jupiter.api.Test;

class BankTasksTest
{
	static final WorldPoint BANK = BankLocation.FEROX_ENCLAVE.getLocation();

	// A trip is over: the bank flag is set
	static PluginHarness tripOver() throws ReflectiveOperationException
	{
		PluginHarness duke = new PluginHarness();
		duke.plugin.setBanking(true);
		return duke;
	}

	static PluginHarness atTheBank() throws ReflectiveOperationException
	{
		PluginHarness duke = tripOver();
		duke.client.setInInstancedRegion(false);
		duke.moveTo(BANK.dx(1));
		return duke;
	}

	@Test
	void aTripOverWalksToTheConfiguredBank() throws Exception
	{
		PluginHarness duke = tripOver();
		assertEquals(List.of("walk to " + BANK), duke.tick());
		duke.configure("bank", BankLocation.EDGEVILLE);
		assertEquals(List.of("walk to " + BankLocation.EDGEVILLE.getLocation()), duke.tick());
	}

	@Test
	void aTripOverStartsTheKillCounterAgain() throws Exception
	{
		PluginHarness duke = atTheBank();
		duke.plugin.setCounter(3);
		duke.tick();
		assertEquals(0, duke.plugin.getCounter());
	}

	@Test
	void withoutAChosenLoadoutAnErrorIsLogged() throws Exception
	{
		PluginHarness duke = atTheBank();
		assertEquals(List.of(), duke.tick());
		assertTrue(duke.logged().contains("[ERROR] null"));
		assertTrue(duke.plugin.isBanking());
	}

	@Test
	void aClosedBankIsOpenedAtTheNearestObjectOrWalkedTo() throws Exception
	{
		PluginHarness duke = atTheBank();
		duke.configure("bankLoadout", new SetupSelection("Duke", new BankLoadout(new EquipmentSetup(Map.of()), Map.of(385, 2))));
		assertEquals(List.of("walk to " + BANK), duke.tick());
		duke.client.getObjects().add(new TileObject(10355, "Bank booth", BANK.dy(30)));
		duke.client.getObjects().add(new TileObject(10356, "Bank chest", BANK.dy(2)));
		assertEquals(List.of("interact [null, ] on Bank chest(10356)"), duke.tick());
	}

	@Test
	void anOpenBankGivesWhatTheLoadoutLacksUntilTheFlagClears() throws Exception
	{
		PluginHarness duke = atTheBank();
		duke.configure("bankLoadout", new SetupSelection("Duke",
			new BankLoadout(new EquipmentSetup(Map.of(EquipmentInventorySlot.WEAPON, 4151)), Map.of(385, 2))));
		duke.client.setBankOpen(true);
		duke.client.getBank().add(new Item(385, "Shark", 10, "Eat"));
		duke.client.getBank().add(new Item(4151, "Abyssal whip", 1, "Wield"));
		duke.tick();
		assertEquals(385, duke.client.getInventory().get(0).getId());
		assertEquals(2, duke.client.getInventory().get(0).getQuantity());
		assertEquals(4151, duke.client.getEquipment().get(0).getId());
		assertTrue(duke.plugin.isBanking());
		duke.tick();
		assertFalse(duke.plugin.isBanking());
	}

	@Test
	void outsideTheInstanceTheBossIsPathedToThroughItsDoor() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.setInInstancedRegion(false);
		duke.moveTo(ARENA.dy(-3000));
		assertEquals(List.of("walk to " + new WorldPoint(3039, 6417, 0)), duke.tick());
		duke.client.getObjects().add(new TileObject(46658, "Door", new WorldPoint(2927, 10341, 0), ""));
		assertEquals(List.of("interact [] on Door(46658)"), duke.tick());
	}

	// What the client does when a user switches the plugin off
	@Test
	void aRunningPluginOutsideTheInstanceIsStopped() throws Exception
	{
		PluginHarness duke = new PluginHarness();
		duke.client.setInInstancedRegion(false);
		duke.plugin.setRunning(true);
		duke.tick();
		assertEquals(List.of(), duke.host.getOverlayManager().getOverlays());
		duke.client.setRunEnabled(false);
		assertEquals(List.of(), duke.tick());
	}
}
