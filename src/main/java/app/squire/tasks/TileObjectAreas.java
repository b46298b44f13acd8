/*
 * Static helpers that derive fixed offset points and rectangles from a tile object's world
 * location, using offsets held in a number table filled by the static block. The base and offset
 * points shift the location by the same x offset but different y offsets; the shifted and lower
 * points move those one tile north and south. The areas are WorldArea rectangles anchored at those
 * points, with width given before height.
 */
package app.squire.tasks;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class TileObjectAreas
{
    public static WorldArea getObjectWorldArea(TileObject object) {
        // Anchored at the left location, with width intTable[8] and height intTable[9].
        return new WorldArea(getLeftLocation(object), intTable[8], intTable[9]);
    }

    public static WorldPoint getObjectLocation(TileObject object) {
        // Returns exactly the base location.
        return TileObjectAreas.getBaseLocation(object);
    }

    public static WorldPoint getBaseLocation(TileObject object) {
        return object.getWorldLocation().dx(intTable[0]).dy(intTable[1]);
    }

    public static WorldPoint getOffsetLocation(TileObject object) {
        return object.getWorldLocation().dx(intTable[0]).dy(intTable[4]);
    }

    public static WorldPoint getLeftLocation(TileObject object) {
        return object.getWorldLocation().dx(intTable[7]);
    }

    public static WorldArea getOffsetArea(TileObject object) {
        return new WorldArea(TileObjectAreas.getOffsetLocation(object), intTable[2], intTable[4]);
    }

    public static WorldPoint getShiftedLocation(TileObject object) {
        // intTable[5] is 1, so this is the base location one tile north.
        return TileObjectAreas.getBaseLocation(object).dy(intTable[5]);
    }

    public static WorldPoint getLowerLocation(TileObject object) {
        // intTable[6] is -1, so this is the offset location one tile south.
        return TileObjectAreas.getOffsetLocation(object).dy(intTable[6]);
    }

    public static WorldPoint getUpperLocation(TileObject object) {
        return object.getWorldLocation().dy(intTable[10]);
    }

    public static WorldArea getBaseArea(TileObject object) {
        // Three tiles wide and two tall, starting at the base location.
        return new WorldArea(TileObjectAreas.getBaseLocation(object), intTable[2], intTable[3]);
    }

    static {
        TileObjectAreas.initIntTable();
    }

    private static void initIntTable() {
        intTable = new int[11];
        intTable[0] = -(0x6D ^ 0x64);
        intTable[1] = 0x5D ^ 0x4F;
        intTable[2] = "   ".length();
        intTable[3] = "  ".length();
        intTable[4] = 0x82 ^ 0xA2 ^ (0x52 ^ 0x7B);
        intTable[5] = " ".length();
        intTable[6] = -" ".length();
        intTable[7] = -(0x83 ^ 0xB2 ^ (0x66 ^ 0x51));
        intTable[8] = 0x70 ^ 0x7D;
        intTable[9] = 160 + 14 - 139 + 156 ^ 171 + 136 - 293 + 169;
        intTable[10] = 0xC3 ^ 0xC7;
    }

    /**
     * No initializer, so the values set by the earlier static block are kept.
     */
    private static int[] intTable;
}
