package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.core.Point;
import start.core.Rect;

/**
 * Draws one quarter of a four-part image (blades, gears) so that the quarters meet at a point.
 */
public final class DrawUtil {
    /**
     * Draws src with the transform at base + offset, anchored as Unit.paint anchors its quarters:
     * 0 bottom-right, 5 bottom-left, 3 top-left and 6 top-right of that point.
     */
    public static void drawTransformed(Graphics g, Point base, Point offset, Image image, Rect src,
            int transform) {
        int anchor;
        switch (transform) {
            case 0:
                anchor = Graphics.BOTTOM | Graphics.RIGHT;
                break;
            case 5:
                anchor = Graphics.BOTTOM | Graphics.LEFT;
                break;
            case 6:
                anchor = Graphics.TOP | Graphics.RIGHT;
                break;
            default:
                anchor = Graphics.TOP | Graphics.LEFT;
                break;
        }
        g.drawRegion(image, src.x, src.y, src.width, src.height, transform,
                base.x + offset.x, base.y + offset.y, anchor);
    }
}
