package unnamed;

import java.util.Vector;

/**
 * The running timers; the canvas calls tick once per frame. A timer cancelled from inside a
 * listener never fires again, even later in the same tick.
 */
public final class TimerList {
    private Vector timers = new Vector();

    public void add(Timer t) {
        timers.addElement(t);
    }

    /**
     * Removes every timer of that id.
     */
    public void cancel(int id) {
        for (int i = timers.size() - 1; i >= 0; i--) {
            Timer t = (Timer) timers.elementAt(i);
            if (t.id == id) {
                t.cancelled = true;
                timers.removeElementAt(i);
            }
        }
    }

    /**
     * Fires each timer whose interval has passed since it last fired, with the time since then.
     */
    public void tick() {
        Timer[] due;
        synchronized (timers) {
            due = new Timer[timers.size()];
            timers.copyInto(due);
        }
        for (int i = 0; i < due.length; i++) {
            Timer t = due[i];
            long now = System.currentTimeMillis();
            long elapsed = now - t.lastFired;
            if (!t.cancelled && elapsed >= t.interval) {
                t.lastFired = now;
                t.listener.onTimer(t.id, elapsed);
            }
        }
    }
}
