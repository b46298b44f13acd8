package app.squire.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@TaskDesc(name = "Danger Tile Handler", priority = Integer.MAX_VALUE)
public class DangerTileTask extends Task {
    private final SquireDukeSucellus plugin;
    private final SquireDukeSucellusConfig config;
    private final int graceTicks = 2;

    @Inject
    DangerTileTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    // Moves graphics older than the grace period onto the blocked tiles
    @Override
    public boolean run() {
        var currentTick = Static.getClient().getTickCount();
        var phases = plugin.getPhases();

        for (int i=0; i < phases.size();) {
            TimedGraphic graphic = phases.get(i);
            if (currentTick < graphic.getStartTick() + graceTicks) {
                break;
            }
            phases.remove(i);
            var tile = WorldPoint.fromLocal(Static.getClient(), graphic.getGraphicsObject().getLocation());
            plugin.getBlockedTiles().add(tile);
        }

        return false;
    }
}
