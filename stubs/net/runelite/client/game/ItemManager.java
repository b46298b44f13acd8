// Stand-in for the game client's item manager (the client is not available): injected, never called.
package net.runelite.client.game;

public class ItemManager
{
}
