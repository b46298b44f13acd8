// Stand-in for the game client's projectiles (the client is not available).
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile
{
	int id;
}
