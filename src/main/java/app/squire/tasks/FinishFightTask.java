package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

// Once HazardTracker has counted a kill, hands it on to PostKillHandler
@TaskDesc(name = "Finishing fight", priority = 5001)
public class FinishFightTask extends Task
{
	private final SquireDukeSucellus plugin;

	@Inject
	public FinishFightTask(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public boolean run()
	{
		if (!plugin.isInArena())
		{
			return false;
		}
		plugin.setInArena(false);
		plugin.setKillComplete(true);
		return true;
	}
}
