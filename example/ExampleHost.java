import gg.normetro.duke.SquireDukeSucellus;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.plugins.PluginManager;

// Does the client's part: loads the plugin into a small world laid out in the stand-in, ticks it and stops it
public class ExampleHost
{
	public static void main(String[] args) throws Exception
	{
		Client client = new Client();
		PluginManager host = new PluginManager(client);

		WorldPoint start = new WorldPoint(3040, 6420, 0);
		client.setLocalPlayer(new Player("Squire", start));
		client.setInInstancedRegion(true);
		client.setPrayerPoints(70);
		client.setBaseX(3000);
		client.setBaseY(6400);
		client.getGroundItems().add(new TileItem(28281, "Magus vestige", start.dx(2)));

		SquireDukeSucellus plugin = host.loadPlugin(SquireDukeSucellus.class);

		NPC smoke = new NPC(12198, "Smoke", start.dx(-4), 3);
		client.getNpcs().add(smoke);
		host.getEventBus().post(new NpcSpawned(smoke));
		WorldPoint rock = start.dy(3);
		host.getEventBus().post(new GraphicsObjectCreated(new GraphicsObject(1447, LocalPoint.fromWorld(client, rock))));

		for (int tick = 1; tick <= 4; tick++)
		{
			int done = client.getActions().size();
			host.tick();
			System.out.println("tick " + client.getTickCount() + ": " + client.getActions().subList(done, client.getActions().size()));
			System.out.println("  blocked tiles: " + plugin.getBlockedTiles().size() + (plugin.getBlockedTiles().contains(rock) ? ", the falling rock's among them" : ""));
			if (tick == 2)
			{
				client.getGroundItems().clear();
			}
		}

		host.stopPlugin(plugin);
		System.out.println("stopped; overlays left: " + host.getOverlayManager().getOverlays().size());
	}
}
