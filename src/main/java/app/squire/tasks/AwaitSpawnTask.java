package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

// Holds the tasks below it while the plugin awaits a spawn
@TaskDesc(name = "Awaiting spawn", priority = 300, blocking = true)
public class AwaitSpawnTask extends Task
{
	private final SquireDukeSucellus plugin;

	@Inject
	public AwaitSpawnTask(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public boolean run()
	{
		return plugin.isAwaitingSpawn();
	}
}
