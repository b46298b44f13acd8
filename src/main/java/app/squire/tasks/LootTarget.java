package app.squire.tasks;

import java.time.Instant;

import lombok.Data;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Data
@Setter
public class LootTarget {
    private String itemName;
    private Instant dropTime;
    private int id;
    private WorldPoint location;
    private int itemValue;
    private int alchValue;
}
