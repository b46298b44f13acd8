// Stand-in for the game client's overlay positions (the client is not available).
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	DYNAMIC, TOP_LEFT
}
