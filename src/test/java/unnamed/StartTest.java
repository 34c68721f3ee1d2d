package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The game starts in its host on the splash, gives way to the main menu, and Exit ends the MIDlet.
 */
public class StartTest extends GameHost {

    @Test
    public void splashGivesWayToTheMenuAndExitEndsTheMidlet() throws Exception {
        assertTrue(firstScene instanceof SplashScene);
        assertEquals(240, canvas.getWidth());
        assertEquals(320, canvas.getHeight());
        assertNotNull(await(MainMenuScene.class, 4000));
        key(-2);
        key(-2);
        key(-5);
        Thread.sleep(500);
        assertFalse(canvas.active);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof start.StartMidlet);
    }
}
