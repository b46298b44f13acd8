package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.duke.SquireDukeSucellus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.List;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.client.Static;

public class DangerTileOverlay extends Overlay {
    private final SquireDukeSucellus plugin;

    @Inject
    public DangerTileOverlay(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPosition(OverlayPosition.DYNAMIC);
    }

    @Override
    public Dimension render(Graphics2D graphics2D) {
        renderPoints(plugin.getBlockedTiles(), graphics2D, Color.RED);
        return null;
    }

    public void renderPoints(List<WorldPoint> list, Graphics2D graphics2D, Color color) {
        for (var point : list) {
            LocalPoint localPoint = LocalPoint.fromWorld(Static.getClient(), point);
            if (localPoint == null) {
                continue;
            }
            Polygon poly = Perspective.getCanvasTilePoly(Static.getClient(), localPoint);
            OverlayUtil.renderPolygon(graphics2D, poly, color);
        }
    }
}
