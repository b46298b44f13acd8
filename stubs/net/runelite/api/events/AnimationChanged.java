// Stand-in for the game client's AnimationChanged event (the client is not available).
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.Actor;

@Value
public class AnimationChanged
{
	Actor actor;
}
