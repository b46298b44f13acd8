package app.squire.tasks;

import gg.normetro.duke.SquireDukeSucellus;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.PluginManager;

// Loads the plugin as the client does, with the local player in the fight's instance and running
class PluginHarness
{
	static final WorldPoint ARENA = new WorldPoint(3040, 6420, 0);

	final Client client = new Client();
	final PluginManager host = new PluginManager(client);
	final SquireDukeSucellus plugin;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	PluginHarness() throws ReflectiveOperationException
	{
		client.setLocalPlayer(new Player("Squire", ARENA));
		client.setInInstancedRegion(true);
		client.setRunEnabled(true);
		// The player and flags are set first, since loading also runs startUp.
		plugin = host.loadPlugin(SquireDukeSucellus.class);
	}

	// One game tick: what was done in the world; what the plugin logged is kept for logged()
	List<String> tick()
	{
		// Actions from earlier ticks, skipped so only this tick's are returned.
		int done = client.getActions().size();
		PrintStream console = System.out;
		// Output builds up across ticks, so logged() holds everything since construction.
		System.setOut(new PrintStream(printed, true));
		try
		{
			host.tick();
		}
		finally
		{
			// Restored even if the tick throws, so later output reaches the console again.
			System.setOut(console);
		}
		// Copied because subList is only a view on the live action log.
		return List.copyOf(client.getActions().subList(done, client.getActions().size()));
	}

	String logged()
	{
		return printed.toString();
	}

	void post(Object event)
	{
		host.getEventBus().post(event);
	}

	void moveTo(WorldPoint tile)
	{
		client.getLocalPlayer().setWorldLocation(tile);
	}

	void configure(String key, Object value)
	{
		host.getConfigManager().setConfiguration("squiredukesucellus", key, value);
	}
}
