// Stand-in for the game client's event bus (the client is not available): @Subscribe methods get the events of their parameter's type, highest priority first.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.inject.Singleton;

@Singleton
public class EventBus
{
	private record Subscriber(Object owner, Method method, float priority)
	{
	}

	private final List<Subscriber> subscribers = new ArrayList<>();

	public void register(Object owner)
	{
		for (Method method : owner.getClass().getMethods())
		{
			Subscribe subscribe = method.getAnnotation(Subscribe.class);
			if (subscribe != null)
			{
				subscribers.add(new Subscriber(owner, method, subscribe.priority()));
			}
		}
		subscribers.sort(Comparator.comparingDouble(Subscriber::priority).reversed());
	}

	public void unregister(Object owner)
	{
		subscribers.removeIf(subscriber -> subscriber.owner() == owner);
	}

	// A subscriber that throws is reported and the others still get the event
	public void post(Object event)
	{
		for (Subscriber subscriber : List.copyOf(subscribers))
		{
			if (!subscriber.method().getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				subscriber.method().invoke(subscriber.owner(), event);
			}
			catch (InvocationTargetException e)
			{
				System.err.println(subscriber.method() + " threw " + e.getCause());
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
