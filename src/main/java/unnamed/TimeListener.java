package unnamed;

/**
 * Called by a Timer each time its interval has passed.
 */
public interface TimeListener {
    void onTimer(int id, long elapsedMs);
}
