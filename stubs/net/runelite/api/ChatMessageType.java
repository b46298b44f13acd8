// Stand-in for the game client's chat message types (the client is not available).
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE, SPAM, PUBLICCHAT
}
