/*
 * Holds a graphics object together with the game tick at which the tracker saw it created; the
 * tracker appends these to the plugin's phases list.
 */
package app.squire.tasks;

import net.runelite.api.GraphicsObject;

public class TimedGraphic {
    private GraphicsObject graphicsObject;
    /**
     * Set once in the constructor, since the class has no setters.
     */
    private int startTick;

    public GraphicsObject getGraphicsObject() {
        return this.graphicsObject;
    }

    public TimedGraphic(int startTick, GraphicsObject graphicsObject) {
        this.startTick = startTick;
        this.graphicsObject = graphicsObject;
    }

    public int getStartTick() {
        return this.startTick;
    }
}
