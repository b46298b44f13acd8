// Stand-in for the game client's plugin loading (the client is not available): loads a plugin, ticks the game and stops the plugin as the client does.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

@Getter
public class PluginManager
{
	private final Client client;
	private final Injector injector;

	public PluginManager(Client client)
	{
		this.client = client;
		Static.setClient(client);
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(PluginManager.class).toInstance(this);
		});
	}

	public EventBus getEventBus()
	{
		return injector.getInstance(EventBus.class);
	}

	public ConfigManager getConfigManager()
	{
		return injector.getInstance(ConfigManager.class);
	}

	public OverlayManager getOverlayManager()
	{
		return injector.getInstance(OverlayManager.class);
	}

	// The plugin's own injector binds the plugin and takes its @Provides methods; members are injected as it is made
	public <T extends Plugin> T loadPlugin(Class<T> type) throws ReflectiveOperationException
	{
		T plugin = type.getDeclaredConstructor().newInstance();
		injector.createChildInjector(binder ->
		{
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		});
		// Loading also starts the plugin here; RuneLite loads and starts in separate calls.
		plugin.startUp();
		getEventBus().register(plugin);
		return plugin;
	}

	public void tick()
	{
		client.setTickCount(client.getTickCount() + 1);
		getEventBus().post(new GameTick());
	}

	public void stopPlugin(Plugin plugin)
	{
		getEventBus().unregister(plugin);
		plugin.shutDown();
	}
}
