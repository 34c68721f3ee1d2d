package unnamed;

/**
 * A repeating timer run by TimerList.tick: it calls its listener every interval.
 */
public final class Timer {
    int id;
    int interval;
    TimeListener listener;
    long lastFired;
    boolean cancelled;

    /**
     * arg is accepted for the callers' sake and not used.
     */
    public static Timer create(int id, int intervalMs, Object arg, TimeListener listener) {
        Timer timer = new Timer();
        timer.id = id;
        timer.interval = intervalMs;
        timer.listener = listener;
        timer.lastFired = System.currentTimeMillis();
        return timer;
    }
}
