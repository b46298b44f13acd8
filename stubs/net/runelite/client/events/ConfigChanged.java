// Stand-in for the game client's ConfigChanged event (the client is not available).
package net.runelite.client.events;

public class ConfigChanged
{
}
