package app.squire.tasks;

// The game ids that HazardTracker watches for
public class IngredientNames
{
	public static final int AREA_NPC_ID = 12198;
	public static final int FIRST_TILE_NPC_ID = 12199;
	public static final int SECOND_TILE_NPC_ID = 12200;
	public static final int THIRD_TILE_NPC_ID = 12201;
	public static final int TRACKED_PROJECTILE_ID = 2436;
	public static final int TRACKED_ANIMATION_ID = 10180;
	public static final int TRACKED_GRAPHIC_ID = 2443;
	public static final int TIMED_GRAPHIC_ID = 1447;
	public static final int CLEARING_GRAPHIC_ID = 538;
}
