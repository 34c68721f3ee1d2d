package unnamed;

import start.core.Point;

/**
 * A content position and when it was taken, for measuring a fling.
 */
public final class TouchSample {
    public Point position;
    public long time;

    public TouchSample(Point position, long time) {
        this.position = position;
        this.time = time;
    }
}
