package gg.normetro.duke;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;

@Getter
@RequiredArgsConstructor
public enum BankLocation
{
	FEROX_ENCLAVE(new WorldPoint(3130, 3631, 0)),
	CASTLE_WARS(new WorldPoint(2443, 3083, 0)),
	EDGEVILLE(new WorldPoint(3094, 3491, 0));

	private final WorldPoint location;

	public int getRegionId()
	{
		return location.getRegionID();
	}
}
