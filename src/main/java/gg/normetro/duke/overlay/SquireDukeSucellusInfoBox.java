package gg.normetro.duke.overlay;

import com.google.inject.Inject;

import gg.normetro.duke.SquireDukeSucellus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayPosition;

// The kill counter
public class SquireDukeSucellusInfoBox extends Overlay
{
	private final SquireDukeSucellus plugin;

	@Inject
	public SquireDukeSucellusInfoBox(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
		setPosition(OverlayPosition.TOP_LEFT);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		String text = "Kills: " + plugin.getCounter();
		FontMetrics metrics = graphics.getFontMetrics();
		graphics.setColor(Color.WHITE);
		graphics.drawString(text, 0, metrics.getAscent());
		return new Dimension(metrics.stringWidth(text), metrics.getHeight());
	}
}
