// Plain stand-in for the ad client's banner view, which is outside code not available here. No
// ad ever arrives, so it paints nothing.
package unnamed;

import start.core.Rect;

/**
 * Stand-in for the ad banner: an empty widget.
 */
public final class AdView extends Widget {
    public AdView(String name, Rect bounds) {
        super(name, bounds);
    }

    public void show() {
    }
}
