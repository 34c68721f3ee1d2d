// Plain stand-in for the ad client, which is outside code not available here. No ad is ever
// ready.
package unnamed;

import start.core.MidletBase;

/**
 * Stand-in for the ad controller: it never gets an ad.
 */
public final class AdController implements Runnable {
    public AdController(MidletBase midlet, int highScore, int level) {
    }

    public void run() {
    }

    public boolean isReady() {
        return false;
    }
}
