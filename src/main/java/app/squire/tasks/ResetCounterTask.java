package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

// Once a trip is over, the kill counter starts again for the next one
@TaskDesc(name = "Resetting counter", priority = Integer.MAX_VALUE)
public class ResetCounterTask extends Task
{
	private final SquireDukeSucellus plugin;

	@Inject
	public ResetCounterTask(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public boolean run()
	{
		if (!plugin.isBanking())
		{
			return false;
		}
		plugin.setCounter(0);
		return true;
	}
}
