/*
 * Tracks its players in one list and keeps the ones that pause stopped in a second list, so resume
 * restarts only those.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Pauses, resumes and stops the media players it holds.
 */
public final class AudioPlayer {
    private Vector players = new Vector();
    private Vector paused = new Vector();

    /**
     * Stops the started players and remembers them for resume.
     */
    public void pause() {
        for (int i = 0; i < players.size(); i++) {
            Player p = (Player) players.elementAt(i);
            // Only players that were playing are stopped and recorded; idle players stay idle
            // after resume.
            if (p.getState() == Player.STARTED) {
                try {
                    p.stop();
                    paused.addElement(p);
                } catch (MediaException e) {
                }
            }
        }
    }

    public void resume() {
        for (int i = 0; i < paused.size(); i++) {
            try {
                ((Player) paused.elementAt(i)).start();
            } catch (MediaException e) {
            }
        }
        // The list is cleared, so a second resume restarts nothing.
        paused.removeAllElements();
    }

    public void stopAll() {
        for (int i = 0; i < players.size(); i++) {
            try {
                ((Player) players.elementAt(i)).stop();
            } catch (MediaException e) {
            }
        }
        // Dropping the paused list keeps a later resume from restarting the stopped players.
        paused.removeAllElements();
    }
}
