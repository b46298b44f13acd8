// Stand-in for the game client's plugin base (the client is not available): a plugin is also the Guice module of its own injector.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp()
	{
	}

	protected void shutDown()
	{
	}
}
