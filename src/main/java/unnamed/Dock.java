/*
 * Represents a docking spot for a gear: either a single anchor point or a polyline of points that
 * an attached Unit walks along. Index 0 means the anchor position and index i means entry i - 1 of
 * points, and currentPoint, advanceTarget and selectNearestIndex all share that numbering.
 * Instances come only from the two factory methods, which set kind to 0 for a single spot or 1 for
 * a line.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.core.MathUtil;
import start.core.Point;

public final class Dock extends Sprite {

    private byte           kind;
    private Image          icon;
    private Vector         points;
    private int            index  = 0;
    private boolean        active = true;
    private Unit           target;
    private int            group  = -1;

    public final boolean getActive() { return active;    }
    public final byte    getKind()   { return kind;      }
    public final Unit    getTarget() { return target;    }

    public final void setTarget(Unit t)  { target = t; }
    public final int  getGroup()         { return group;  }
    public final void setGroup(int g)    { group = g;     }

    public final int  getIndex()         { return index;  }
    public final void setIndex(int idx)  { index = idx;   }

    /**
     * For a line with index 2 this returns points.elementAt(1); a single spot keeps index 0 and so
     * returns position.
     */
    public final Point currentPoint() {
        return index == 0 ? position : (Point) points.elementAt(index - 1);
    }

    /**
     * Moves the target Unit onto a copy of the current point and returns false when it is already
     * there; a target must have been set first.
     */
    public final boolean advanceTarget() {
        Point cp = currentPoint();
        if (target.position.x == cp.x && target.position.y == cp.y) return false;
        target.position = cp.copy();
        return true;
    }

    /**
     * The anchor is the starting best and only a strictly shorter distance replaces it, so the
     * anchor wins any tie, and among tied points the highest index wins because the scan runs
     * backwards.
     */
    public final void selectNearestIndex(Point p) {
        int bestIdx  = 0;
        float bestDist = (float) MathUtil.distance(position, p);
        for (int i = points.size() - 1; i >= 0; i--) {
            float d = (float) MathUtil.distance((Point) points.elementAt(i), p);
            if (d < bestDist) { bestDist = d; bestIdx = i + 1; }
        }
        index = bestIdx;
    }

    public final boolean isWithinReach(Point p) {
        // Reach is a 20 pixel radius compared in squared form (400), which avoids a square root;
        // single spots test only the anchor.
        if (MathUtil.distanceSquared(position, p) <= 20 * 20) return true;
        if (kind == 1) {
            for (int i = points.size() - 1; i >= 0; i--) {
                if (MathUtil.distanceSquared((Point) points.elementAt(i), p) <= 20 * 20)
                    return true;
            }
        }
        return false;
    }

    public final void paint(Graphics g) {
        paint(g, false);
    }

    /**
     * Cells in dock.png are 10 pixels wide and drawn centred (HCENTER|VCENTER is 3). Without
     * highlight idleX is 20, the same cell every other point uses, so the current point only
     * stands out when highlighted, in cell 30.
     */
    public final void paint(Graphics g, boolean highlight) {
        if (icon == null) return;
        if (kind == 0) {
            int sx = highlight ? 10 : 0;
            g.drawRegion(icon, sx, 0, 10, 10, 0, position.x, position.y, 3);
        } else if (kind == 1) {
            int idleX = highlight ? 30 : 20;
            g.setColor(highlight ? 35071 : 0xCCCCCC);
            Point prev = position;
            for (int i = 0; i < points.size(); i++) {
                Point cur = (Point) points.elementAt(i);
                g.drawLine(prev.x, prev.y, cur.x, cur.y);
                prev = cur;
            }
            int srcSx = (index == 0) ? idleX : 20;
            g.drawRegion(icon, srcSx, 0, 10, 10, 0, position.x, position.y, 3);
            for (int i = 0; i < points.size(); i++) {
                Point cur = (Point) points.elementAt(i);
                int sx2 = (index - 1 == i) ? idleX : 20;
                g.drawRegion(icon, sx2, 0, 10, 10, 0, cur.x, cur.y, 3);
            }
        }
    }

    public static Dock createAt(int cx, int cy) {
        Point p = new Point(cx, cy);
        Dock d = new Dock();
        d.kind     = 0;
        d.icon     = SceneLoader.loadImage("/dock.png", (byte) 1);
        d.position = p;
        return d;
    }

    /**
     * Takes over pointList: its first point is removed and becomes the anchor, and the rest stay
     * in that same Vector as the line's points.
     */
    public static Dock createLine(int flags, Vector pointList) {
        Dock d = new Dock();
        d.kind     = 1;
        d.icon     = SceneLoader.loadImage("/dock.png", (byte) 1);
        d.position = (Point) pointList.elementAt(0);
        pointList.removeElementAt(0);
        d.points   = pointList;
        return d;
    }
}
