package net.runelite.client.plugins.squire;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

// A saved setup chosen in the config: its name, and the setup itself; both null while none is chosen
@RequiredArgsConstructor
public class SetupSelection
{
	@Getter
	private final String selected;
	private final Object setup;

	public <T> T selected(Class<T> type)
	{
		return type.cast(setup);
	}
}
