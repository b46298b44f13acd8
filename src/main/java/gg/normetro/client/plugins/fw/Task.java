package gg.normetro.client.plugins.fw;

public abstract class Task
{
	private int sleepTicks;

	// True when the task acted this tick
	public abstract boolean run();

	// The plugin runs no task for this many following ticks
	protected void sleep(int ticks)
	{
		sleepTicks = ticks;
	}

	public int takeSleepTicks()
	{
		int ticks = sleepTicks;
		sleepTicks = 0;
		return ticks;
	}
}
