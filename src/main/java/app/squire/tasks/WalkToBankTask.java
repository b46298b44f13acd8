/*
 * While banking, walks toward the configured bank location unless the fight has started or the
 * player is already in the bank region.
 */
package app.squire.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to the bank", priority = Integer.MAX_VALUE, blocking = true)
public class WalkToBankTask extends DukeBankTask {

	@Override
	protected boolean execute() {
		if (this.squireDukeSucellusPlugin.isFightStarted()) {
			return false;
		}
		if (this.isAtBank()) {
			return false;
		}
		Movement.walkTo(this.squireDukeSucellusConfig.bank().getLocation());
		// True reports that the task acted this run.
		return true;
	}
}
