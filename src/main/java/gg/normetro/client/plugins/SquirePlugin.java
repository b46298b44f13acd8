package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;

public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;

	@Inject
	private PluginManager pluginManager;

	private List<Task> tasks = List.of();

	private int sleepTicks;

	// The task classes; abstract ones are bases and are not created
	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	@Override
	protected void startUp()
	{
		tasks = Arrays.stream(tasks())
			.distinct()
			.filter(type -> !Modifier.isAbstract(type.getModifiers()))
			.sorted(Comparator.comparing((Class<?> type) -> type.getAnnotation(TaskDesc.class).priority(), Comparator.reverseOrder()))
			.map(type -> (Task) injector.getInstance(type))
			.collect(Collectors.toList());
		sleepTicks = 0;
		onStart();
	}

	@Override
	protected void shutDown()
	{
		onStop();
		tasks = List.of();
	}

	// Stops the plugin as the client does when a user switches it off
	public void forceStop()
	{
		pluginManager.stopPlugin(this);
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (sleepTicks > 0)
		{
			sleepTicks--;
			return;
		}
		for (Task task : tasks)
		{
			TaskDesc desc = task.getClass().getAnnotation(TaskDesc.class);
			try
			{
				boolean acted = task.run();
				sleepTicks += task.takeSleepTicks();
				if (acted && desc.blocking())
				{
					break;
				}
			}
			catch (RuntimeException | LinkageError e)
			{
				Log.error(desc.name() + " failed: " + e);
			}
		}
	}
}
