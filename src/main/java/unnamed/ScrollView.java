/*
 * Shows one content widget in a clipped viewport and scrolls by changing the content's position.
 * Keys scroll by half a view and drags by the pointer's movement. On release, the first and last
 * of up to three recent samples go to a FlingTracker, which update applies each frame.
 * Command-capable content gets key and pointer events in view-local coordinates, and Panel content
 * gets the selection calls. scrollBy keeps the content's x and y at or below zero.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import start.core.MathUtil;
import start.core.Point;
import start.core.Rect;

public class ScrollView extends CommandResult
{
    /**
     * Set by setContent or by subclasses; its bounds x and y are the scroll offset in view-local
     * coordinates and are changed in place.
     */
    protected Widget content;
    /**
     * Last pointer position in screen coordinates, used to turn each drag into a delta.
     */
    private Point lastTouch;
    private FlingTracker flingTracker;
    /**
     * TouchSample entries of content position and time; press and release clear it, and after a
     * drag it holds at most three.
     */
    private Vector touchHistory;
    
    public ScrollView(final String s, final Rect rect) {
        super(s, rect);
        this.lastTouch = new Point(0, 0);
        this.flingTracker = new FlingTracker();
        this.touchHistory = new Vector();
    }
    
    public void initContent() {}
    
    public final void setContent(final Widget content) {
        this.content = content;
    }
    
    public boolean selectItem(final int index) {
        return this.content instanceof Panel && ((Panel)this.content).selectItem(index);
    }
    
    /**
     * Converts screen coordinates to content coordinates by removing the view's and the content's
     * offsets, and returns -1 unless the content is a Panel.
     */
    public int indexAt(final int n, final int n2) {
        final int n3 = n - this.bounds.x - this.content.getBounds().x;
        final int n4 = n2 - this.bounds.y - this.content.getBounds().y;
        if (this.content == null || !(this.content instanceof Panel)) {
            return -1;
        }
        return ((Panel)this.content).findIndex(n3, n4);
    }
    
    /**
     * Moves the content, then clamps it: first so its right and bottom edges reach the view's far
     * edges, then so its left and top are at most 0. The second clamp wins, so content smaller
     * than the view sits at 0. Example: view width 100, content width 300 at x -150, moved by
     * -100, gives -250 with its right edge at 50, pushed back by 50 to -200.
     */
    private void scrollBy(final int dx, final int dy) {
        final Rect contentBounds = this.content.getBounds();
        contentBounds.setPosition(contentBounds.x + dx, contentBounds.y + dy);
        final int width = this.bounds.width;
        final int height = this.bounds.height;
        if (contentBounds.right() < width) {
            contentBounds.x += width - contentBounds.right();
        }
        if (contentBounds.bottom() < height) {
            contentBounds.y += height - contentBounds.bottom();
        }
        if (contentBounds.x > 0) {
            contentBounds.x = 0;
        }
        if (contentBounds.y > 0) {
            contentBounds.y = 0;
        }
    }
    
    /**
     * Scrolls by the least amount so the rect (x, y, width, height), in content coordinates, lies
     * inside the view. If the rect is wider or taller than the view, its left or top edge wins.
     * Example: with the view at x 0 width 100 and the content at 0, a rect at x 150 width 30 ends
     * at 180. That shifts the content to -80. Unlike scrollBy, this does not clamp.
     */
    public final void fitContent(final int x, final int y, final int width, final int height) {
        final Rect contentBounds = this.content.getBounds();
        // Converts the rect to screen coordinates by adding the content offset and the view
        // position.
        int left = x + contentBounds.x + this.bounds.x;
        final int right = left + width;
        int shiftX = 0;
        if (right > this.bounds.right()) {
            shiftX = right - this.bounds.right();
        }
        if (left - shiftX < this.bounds.x) {
            shiftX = left - this.bounds.x;
        }
        contentBounds.x -= shiftX;
        int top = y + contentBounds.y + this.bounds.y;
        final int bottom = top + height;
        int shiftY = 0;
        if (bottom > this.bounds.bottom()) {
            shiftY = bottom - this.bounds.bottom();
        }
        if (top - shiftY < this.bounds.y) {
            shiftY = top - this.bounds.y;
        }
        contentBounds.y -= shiftY;
    }
    
    /**
     * Sizing the content to the view at the origin also resets any scroll; the content must be set
     * before this is called.
     */
    public final boolean setRect(final int n, final int n2, final int n3, final int n4) {
        super.setRect(n, n2, n3, n4);
        this.content.setRect(0, 0, n3, n4);
        return true;
    }
    
    public void rebuildIndex() {
        if (this.content instanceof Panel) {
            ((Panel)this.content).doLayout();
        }
    }
    
    /**
     * Only selects the item in Panel content; it does not move the content.
     */
    public final void scrollTo(final int selectedIndex, final int n) {
        if (this.content != null && this.content instanceof Panel) {
            ((Panel)this.content).selectItem(selectedIndex);
        }
    }
    
    /**
     * Without command-capable content, UP, DOWN, LEFT and RIGHT scroll by half the view's height or
     * width and all other codes do nothing. It always returns this while enabled.
     */
    public CommandResult navigate(final int keyCode, final int gameAction) {
        if (!this.enabled) {
            return null;
        }
        // Command-capable content takes all keys, so the view itself never scrolls by key in that
        // case.
        if (this.content instanceof CommandResult) {
            return ((CommandResult)this.content).navigate(keyCode, gameAction);
        }
        // UP gives a positive dy, moving the content down to show what lies above; scrollBy then
        // clamps it.
        if (gameAction == Canvas.UP) {
            this.scrollBy(0, this.bounds.height >> 1);
        }
        if (gameAction == Canvas.DOWN) {
            this.scrollBy(0, -(this.bounds.height >> 1));
        }
        if (gameAction == Canvas.LEFT) {
            this.scrollBy(this.bounds.width >> 1, 0);
        }
        if (gameAction == Canvas.RIGHT) {
            this.scrollBy(-(this.bounds.width >> 1), 0);
        }
        return this;
    }
    
    /**
     * Forwards to command-capable content with coordinates relative to the view; otherwise it
     * returns this without checking the bounds.
     */
    public final CommandResult pickDeep(final int n, final int n2) {
        if (!this.enabled) {
            return null;
        }
        if (this.content instanceof CommandResult) {
            return ((CommandResult)this.content).pickDeep(n - this.bounds.x, n2 - this.bounds.y);
        }
        return this;
    }
    
    /**
     * Starts a gesture. It records the screen point for drag deltas, resets the fling tracker and
     * history, and stores the content's current position as the first sample. Command-capable
     * content then gets the press in view-local coordinates, and a null result returns this view.
     */
    public final CommandResult press(final int n, final int n2) {
        if (this.enabled && this.bounds.contains(n, n2)) {
            this.lastTouch.x = n;
            this.lastTouch.y = n2;
            final int n3 = n - this.bounds.x;
            final int n4 = n2 - this.bounds.y;
            this.flingTracker.reset(0L);
            this.touchHistory.removeAllElements();
            this.touchHistory.addElement(new TouchSample(new Point(this.content.getBounds().x, this.content.getBounds().y), System.currentTimeMillis()));
            CommandResult commandResult;
            if (this.content instanceof CommandResult) {
                commandResult = ((CommandResult)this.content).press(n3, n4);
            }
            else {
                commandResult = null;
            }
            if (commandResult == null) {
                return this;
            }
            return commandResult;
        }
        else {
            return null;
        }
    }
    
    /**
     * Scrolls by the pointer's movement since the last event, so dragging 10 pixels down moves the
     * content 10 down before clamping. The stored sample is the clamped position, and the oldest
     * sample is dropped when a fourth arrives.
     */
    public final CommandResult drag(final int n, final int n2) {
        if (this.enabled && this.bounds.contains(n, n2)) {
            final int n3 = n - this.lastTouch.x;
            final int n4 = n2 - this.lastTouch.y;
            this.lastTouch.x = n;
            this.lastTouch.y = n2;
            this.scrollBy(n3, n4);
            this.touchHistory.addElement(new TouchSample(new Point(this.content.getBounds().x, this.content.getBounds().y), System.currentTimeMillis()));
            if (this.touchHistory.size() > 3) {
                this.touchHistory.removeElementAt(0);
            }
            CommandResult commandResult;
            if (this.content instanceof CommandResult) {
                commandResult = ((CommandResult)this.content).drag(n - this.bounds.x, n2 - this.bounds.y);
            }
            else {
                commandResult = null;
            }
            if (commandResult == null) {
                return this;
            }
            return commandResult;
        }
        else {
            return null;
        }
    }
    
    /**
     * Forwards like press but leaves the gesture state untouched.
     */
    public final CommandResult hitTest(final int i, final int i2) {
        if (this.enabled && this.bounds.contains(i, i2)) {
            final int n = i - this.bounds.x;
            final int n2 = i2 - this.bounds.y;
            CommandResult commandResult;
            if (this.content instanceof CommandResult) {
                commandResult = ((CommandResult)this.content).hitTest(n, n2);
            }
            else {
                commandResult = null;
            }
            if (commandResult == null) {
                return this;
            }
            return commandResult;
        }
        else {
            return null;
        }
    }
    
    /**
     * Ends a gesture. With two or more samples whose first and last positions differ, the fling
     * tracker is set up from them and started, so a drag that ends where it began does not fling.
     * The history is then cleared, and the content gets the release in view-local coordinates.
     */
    public final CommandResult release(final int n, final int n2) {
        if (this.enabled && this.bounds.contains(n, n2)) {
            this.lastTouch.x = 0;
            this.lastTouch.y = 0;
            final int n3 = n - this.bounds.x;
            final int n4 = n2 - this.bounds.y;
            if (this.touchHistory.size() > 1) {
                final TouchSample touchSample = (TouchSample)this.touchHistory.elementAt(0);
                final TouchSample flingFrom = (TouchSample)this.touchHistory.elementAt(this.touchHistory.size() - 1);
                if (!touchSample.position.equals(flingFrom.position)) {
                    this.flingTracker.setFrom(touchSample, flingFrom);
                    this.flingTracker.start();
                    this.flingTracker.setVelocity(this.flingTracker.toPoint(0.0f, 0.0f));
                }
            }
            this.touchHistory.removeAllElements();
            CommandResult commandResult;
            if (this.content instanceof CommandResult) {
                commandResult = ((CommandResult)this.content).release(n3, n4);
            }
            else {
                commandResult = null;
            }
            if (commandResult == null) {
                return this;
            }
            return commandResult;
        }
        else {
            return null;
        }
    }
    
    /**
     * Clips and translates to the view and paints the content. It then draws 3-pixel scroll bars
     * on the right and bottom edges when the content is taller or wider than the view, and
     * restores the translation and the original clip.
     */
    public final void paint(final Graphics graphics) {
        if (!this.visible) {
            return;
        }
        this.paintBackground(graphics);
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        graphics.clipRect(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
        graphics.translate(this.bounds.x, this.bounds.y);
        // Background content is asked to paint only the visible window.
        if (this.content instanceof Background) {
            ((Background)this.content).paintClipped(graphics, 0, 0, this.bounds.width, this.bounds.height);
        }
        else {
            this.content.paint(graphics);
        }
        graphics.setColor(-16777216);
        final int height;
        // The bar's position and length scale by view size over content size. Example: view height
        // 100 and content height 400 at y -200 give a ratio of 0.25, so the bar starts at 50 and
        // is 25 long.
        if ((height = this.content.getBounds().height) > this.bounds.height) {
            final float n = this.bounds.height / (float)height;
            graphics.fillRect(this.bounds.width - 3, MathUtil.round(-(this.content.getBounds().y * n)), 3, MathUtil.round(this.bounds.height * n));
        }
        final int width;
        if ((width = this.content.getBounds().width) > this.bounds.width) {
            final float n2 = this.bounds.width / (float)width;
            graphics.fillRect(MathUtil.round(-(this.content.getBounds().x * n2)), this.bounds.height - 3, MathUtil.round(this.bounds.width * n2), 3);
        }
        graphics.translate(-this.bounds.x, -this.bounds.y);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
    
    /**
     * Called each frame while enabled. During a fling, the tracker's position becomes a delta from
     * the current content position, so scrollBy still clamps it.
     */
    public final void update() {
        if (!this.enabled) {
            return;
        }
        if (this.flingTracker.isActive()) {
            final Point update = this.flingTracker.update(System.currentTimeMillis());
            if (update != null) {
                this.scrollBy(update.x - this.content.getBounds().x, update.y - this.content.getBounds().y);
            }
        }
    }
}
