/*
 * Base for banking tasks: run() calls a subclass's execute() only while the plugin reports
 * banking, and returns false otherwise. Helpers read the configured bank loadout and compare the
 * player's region, mapped back from instances to the template region, with the configured bank
 * region.
 */
package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

public abstract class DukeBankTask extends Task {
	@Inject
	protected SquireDukeSucellusConfig squireDukeSucellusConfig;
	@Inject
	protected Client client;
	@Inject
	protected SquireDukeSucellus squireDukeSucellusPlugin;

	protected abstract boolean execute();

	@Override
	public boolean run() {
		// Outside the banking phase execute() is never reached.
		if (!this.squireDukeSucellusPlugin.isBanking()) {
			return false;
		}
		return this.execute();
	}

	protected BankLoadout getBankLoadout() {
		return this.squireDukeSucellusConfig.bankLoadout().selected(BankLoadout.class);
	}

	protected boolean isAtBank() {
		return this.isInRegion(this.squireDukeSucellusConfig.bank().getRegionId());
	}

	public int getRegionId() {
		// getLocalPlayer() is dereferenced directly, so a local player must exist.
		WorldPoint worldLocation = this.client.getLocalPlayer().getWorldLocation();
		LocalPoint localLocation = this.client.getLocalPlayer().getLocalLocation();
		// Inside an instance the world location is the instance copy, so map it back to the template region
		if (this.client.isInInstancedRegion()) {
			return WorldPoint.fromLocalInstance(this.client, localLocation).getRegionID();
		}
		return worldLocation.getRegionID();
	}

	/**
	 * Only region ids are compared, so any tile in the bank's region counts as being at the bank.
	 */
	public boolean isInRegion(int regionId) {
		return this.getRegionId() == regionId;
	}
}
