// Stand-in for the game client's NpcDespawned event (the client is not available).
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.NPC;

@Value
public class NpcDespawned
{
	NPC npc;
}
