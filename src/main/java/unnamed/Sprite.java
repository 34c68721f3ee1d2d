package unnamed;

import start.core.Point;

/**
 * Something drawn at a position with an animation frame (units and docks).
 */
public class Sprite {
    public Point position;
    protected int frame;
}
