package unnamed;

import start.core.MathUtil;
import start.core.Point;

/**
 * Keeps scrolled content moving after a drag is released: the velocity measured from the last
 * samples slows down at a constant rate to the target velocity, where the fling ends.
 */
public final class FlingTracker {
    /** Slow-down per axis in px/ms^2: a 1 px/ms swipe glides 500 ms and 250 px. */
    private static final float DECELERATION = 0.002F;

    private boolean active;
    private long lastTime;
    private float x;
    private float y;
    private float vx;
    private float vy;
    private float targetX;
    private float targetY;

    public void reset(long time) {
        active = false;
        lastTime = time;
    }

    /**
     * Starts from the last sample's position with the velocity between the two samples.
     */
    public void setFrom(TouchSample first, TouchSample last) {
        long dt = last.time - first.time;
        if (dt <= 0) {
            dt = 1;
        }
        x = last.position.x;
        y = last.position.y;
        vx = (last.position.x - first.position.x) / (float) dt;
        vy = (last.position.y - first.position.y) / (float) dt;
    }

    public void start() {
        active = true;
        lastTime = System.currentTimeMillis();
    }

    public boolean isActive() {
        return active;
    }

    public Point toPoint(float x, float y) {
        return new Point(MathUtil.round(x), MathUtil.round(y));
    }

    public void setVelocity(Point v) {
        targetX = v.x;
        targetY = v.y;
    }

    /**
     * The content position at that time while active, the final one on the call that ends the
     * fling, and null afterwards.
     */
    public Point update(long now) {
        if (!active) {
            return null;
        }
        long dt = now - lastTime;
        if (dt < 0) {
            dt = 0;
        }
        lastTime = now;
        float step = DECELERATION * dt;
        float nextX = approach(vx, targetX, step);
        float nextY = approach(vy, targetY, step);
        x += travel(vx, nextX, targetX, dt);
        y += travel(vy, nextY, targetY, dt);
        vx = nextX;
        vy = nextY;
        if (vx == targetX && vy == targetY) {
            active = false;
        }
        return toPoint(x, y);
    }

    private static float approach(float v, float target, float step) {
        if (Math.abs(target - v) <= step) {
            return target;
        }
        return v < target ? v + step : v - step;
    }

    /**
     * Distance covered in dt ms while the velocity goes from v to next, then stays at target.
     */
    private static float travel(float v, float next, float target, long dt) {
        if (next != target) {
            return (v + next) / 2 * dt;
        }
        float slowing = Math.abs(target - v) / DECELERATION;
        return (v + target) / 2 * slowing + target * (dt - slowing);
    }
}
