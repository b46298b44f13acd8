// Stand-in for the game client's ProjectileSpawned event (the client is not available).
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.Projectile;

@Value
public class ProjectileSpawned
{
	Projectile projectile;
}
