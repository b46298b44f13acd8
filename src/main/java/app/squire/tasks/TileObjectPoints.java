package app.squire.tasks;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class TileObjectPoints {
    public static WorldPoint getOriginPoint(TileObject obj)
    {
        return obj.getWorldLocation().dx(7).dy(9);
    }

    // West of object
    public static WorldPoint getShiftedPoint(TileObject obj)
    {
        return obj.getWorldLocation().dx(-6);
    }

    // East of base
    public static WorldPoint getBaseShiftedPoint(TileObject obj)
    {
        return getBasePoint(obj).dx(2);
    }

    public static WorldPoint getShiftedY(TileObject obj)
    {
        return obj.getWorldLocation().dy(4);
    }

    public static WorldArea getBaseArea(TileObject obj)
    {
        return new WorldArea(getBasePoint(obj), 3, 2);
    }

    public static WorldPoint getOriginShiftedPoint(TileObject obj)
    {
        return getOriginPoint(obj).dx(2).dy(-1);
    }

    // North east of base
    public static WorldPoint getBaseShiftedXY(TileObject obj)
    {
        return getBasePoint(obj).dx(2).dy(1);
    }

    public static WorldArea getShiftedArea(TileObject obj)
    {
        return new WorldArea(getShiftedPoint(obj), 13, 8);
    }

    // North east of object
    public static WorldPoint getBasePoint(TileObject obj)
    {
        return obj.getWorldLocation().dx(7).dy(18);
    }

    public static WorldArea getOriginArea(TileObject obj)
    {
        return new WorldArea(getOriginPoint(obj), 3, 9);
    }
}
