// Stand-in for the game client's overlay layers (the client is not available).
package net.runelite.client.ui.overlay;

public enum OverlayLayer
{
	ABOVE_SCENE
}
