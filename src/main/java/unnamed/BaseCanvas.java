/*
 * Runs the game's full-screen canvas. Platform input callbacks only append int arrays {type, a, b}
 * to a locked queue: 0 is key press, 1 key release, 2 pointer press, 3 drag and 4 pointer release.
 * processTransitions runs on the frame thread and drains that queue into the current screen. It
 * then ticks the shared timers and updates the screen. The constructor stores itself in the static
 * instance so other code can reach it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.GameCanvas;

import start.core.MidletBase;

/**
 * The full-screen canvas. Key and pointer events are queued as they arrive and handed to the
 * current screen on the frame thread, in processTransitions, which also ticks the timers and
 * updates the screen.
 */
public abstract class BaseCanvas extends GameCanvas
{
    public static BaseCanvas instance;
    public MidletBase midlet;
    protected boolean active;
    protected Screen currentScene;
    public String nextScene;
    private Vector events = new Vector();

    public BaseCanvas(final MidletBase midlet) {
        // Passing false keeps key events flowing to keyPressed and keyReleased instead of
        // suppressing them.
        super(false);
        this.setFullScreenMode(true);
        BaseCanvas.instance = this;
        this.midlet = midlet;
        this.active = true;
    }

    public final void setActive(final boolean active) {
        this.active = active;
    }

    public boolean canDestroy() {
        return true;
    }

    public abstract void pause();

    public abstract void paintFrame();

    public final Screen getCurrentScreen() {
        return this.currentScene;
    }

    public final void openUrl(final String url) {
        try {
            this.midlet.platformRequest(url);
        }
        catch (Exception ex) {
        }
    }

    protected final void keyPressed(final int keyCode) {
        this.queue(0, keyCode, 0);
    }

    protected final void keyReleased(final int keyCode) {
        this.queue(1, keyCode, 0);
    }

    protected final void pointerPressed(final int x, final int y) {
        this.queue(2, x, y);
    }

    protected final void pointerDragged(final int x, final int y) {
        this.queue(3, x, y);
    }

    protected final void pointerReleased(final int x, final int y) {
        this.queue(4, x, y);
    }

    private void queue(final int type, final int a, final int b) {
        // Callbacks arrive on the platform's event thread, so the queue is guarded by its own
        // lock.
        synchronized (this.events) {
            this.events.addElement(new int[] { type, a, b });
        }
    }

    private int gameAction(final int keyCode) {
        try {
            return this.getGameAction(keyCode);
        }
        catch (Exception ex) {
            // A failed lookup counts as no game action.
            return 0;
        }
    }

    public void processTransitions() {
        final int[][] queued;
        // The queue is copied and emptied under the lock and dispatched outside it, so input that
        // arrives while handlers run waits for the next frame.
        synchronized (this.events) {
            queued = new int[this.events.size()][];
            this.events.copyInto(queued);
            this.events.removeAllElements();
        }
        for (int i = 0; i < queued.length; ++i) {
            // currentScene is read for each event, so events after a screen change in the same
            // batch go to the new screen.
            final Screen screen = this.currentScene;
            final int[] e = queued[i];
            if (screen == null) {
                continue;
            }
            if (e[0] == 0) {
                Screen.pointerDown = true;
                screen.navigate(e[1], this.gameAction(e[1]));
            }
            else if (e[0] == 1) {
                Screen.pointerDown = false;
                screen.onKeyRelease(e[1], this.gameAction(e[1]));
            }
            else if (e[0] == 2) {
                Screen.pointerDown = true;
                screen.press(e[1], e[2]);
            }
            else if (e[0] == 3) {
                screen.drag(e[1], e[2]);
            }
            else {
                screen.release(e[1], e[2]);
                Screen.pointerDown = false;
            }
        }
        // Timers tick after input is handled and before the screen updates, once per frame.
        SoundManager.timers.tick();
        if (this.currentScene != null) {
            this.currentScene.update();
        }
    }
}
