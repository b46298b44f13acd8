// Stand-in for the game client's entities (the client is not available): what they share, a name, an id and the actions they offer.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;

import net.unethicalite.client.Static;

@Getter
public abstract class Interactable
{
	private final int id;
	private final String name;
	private final List<String> actions;

	protected Interactable(int id, String name, String... actions)
	{
		this.id = id;
		this.name = name;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return actions.stream().anyMatch(filter);
	}

	/**
	 * Only logs here; the client sends the action to the game.
	 */
	public void interact(String... names)
	{
		Static.getClient().log("interact " + Arrays.toString(names) + " on " + this);
	}

	@Override
	public String toString()
	{
		return name + "(" + id + ")";
	}
}
