// Stand-in for the game client's config marker (the client is not available).
package net.runelite.client.config;

public interface Config
{
}
