package gg.normetro.duke;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.SetupSelection;

@ConfigGroup("squiredukesucellus")
public interface SquireDukeSucellusConfig extends Config
{
	@ConfigItem(keyName = "eatAt", name = "Eat at", description = "Eat when health is at or below this")
	default int eatAt()
	{
		return 50;
	}

	@ConfigItem(keyName = "drinkPrayerAt", name = "Drink prayer at", description = "Drink a prayer potion when prayer points are at or below this")
	default int drinkPrayerAt()
	{
		return 20;
	}

	@ConfigItem(keyName = "food", name = "Food", description = "Bank after a kill when fewer pieces of food are left")
	default int food()
	{
		return 4;
	}

	@ConfigItem(keyName = "prayDoses", name = "Prayer doses", description = "Bank after a kill when fewer prayer potion doses are left")
	default int prayDoses()
	{
		return 8;
	}

	@ConfigItem(keyName = "lightbearer", name = "Lightbearer", description = "Put the Lightbearer back on between kills")
	default boolean lightbearer()
	{
		return false;
	}

	@ConfigItem(keyName = "lowHpSpec", name = "Low HP spec", description = "Special attack only while the boss's health is low")
	default boolean lowHpSpec()
	{
		return false;
	}

	@ConfigItem(keyName = "safeDodge", name = "Safe dodge", description = "Dodge the gaze at any point up to two ticks after it starts")
	default boolean safeDodge()
	{
		return true;
	}

	@ConfigItem(keyName = "bank", name = "Bank", description = "The bank to restock at")
	default BankLocation bank()
	{
		return BankLocation.FEROX_ENCLAVE;
	}

	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw")
	default SetupSelection bankLoadout()
	{
		return new SetupSelection(null, null);
	}

	@ConfigItem(keyName = "specGear", name = "Spec gear", description = "The gear to special attack with")
	default SetupSelection specGear()
	{
		return new SetupSelection(null, null);
	}
}
