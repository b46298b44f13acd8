// Stand-in for the game client's GameTick event (the client is not available): posted once a game tick.
package net.runelite.api.events;

public class GameTick
{
}
