package start.core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Base of the game's MIDlet: holds its Display and knows how to end itself.
 */
public abstract class MidletBase extends MIDlet {
    protected Display display;

    public void exit() {
        try {
            destroyApp(true);
        } catch (MIDletStateChangeException e) {
        }
        notifyDestroyed();
    }
}
