package unnamed;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;

/**
 * A Scene that draws nothing.
 */
public class BlankScreen extends Scene {

    public BlankScreen(Rect bounds) {
        super(bounds);
    }

    /**
     * Empty on purpose: the scene keeps its bounds but paints nothing.
     */
    public void paint(Graphics g) {}
}
