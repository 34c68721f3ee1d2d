package unnamed;

import start.core.Point;

/**
 * A building standing at a ground location (windmills and houses).
 */
public class Entity {
    protected Point location;
}
