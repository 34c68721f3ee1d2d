// Plain stand-in for the client of the online game service, which is outside code not available
// here. The service never answers, so the status stays 0 and no scores or times arrive.
package unnamed;

import start.core.EventListener;

/**
 * Stand-in for the online-service client: a request is sent by init and never answered.
 */
public final class SceneManager implements Runnable {
    private EventListener listener;
    private int status;

    public SceneManager(long timestamp, int width, int height) {
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the request for the service; the stand-in service never answers.
     */
    public void init() {
    }

    /**
     * Polled by the task runner: nothing ever arrives, so the listener is never called.
     */
    public void run() {
    }

    public int getStatus() {
        return status;
    }

    public int getBestScore() {
        return -1;
    }

    public int getScore() {
        return 0;
    }

    public long getTime() {
        return 0L;
    }

    public int getCurrentLevel() {
        return 0;
    }
}
