package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * With the network service answering (a status above 0, which only test code can give the
 * stand-in): the gate opens, the last level leads to the end screen, and the ad screen works.
 */
public class ServiceTest extends GameHost {

    @BeforeClass
    public static void serviceAnswers() throws Exception {
        startGame();
        Field status = SceneManager.class.getDeclaredField("status");
        status.setAccessible(true);
        status.setInt(MainCanvas.gameState, 1);
        canvas.onEvent(MainCanvas.gameState, 0);
    }

    @Test
    public void winningLevelTwentyEightLeadsToTheEndScreen() throws Exception {
        canvas.setProgress(28);
        GameMenuScreen screen = (GameMenuScreen) go("game", GameMenuScreen.class);
        GameScreen game = (GameScreen) field(screen, "game");
        game.onDialogResult(field(game, "board"), 3);
        assertNotNull(await(InfoScreen.class, 4000));
        assertEquals(28, canvas.getProgress());
        key(-7);
        assertNotNull(await(MainMenuScene.class, 2000));
    }

    @Test
    public void adScreenShowsTheFailureWithNoAdReadyAndPlayStartsTheGame() throws Exception {
        StartScreen ads = (StartScreen) go("ads", StartScreen.class);
        key(-6);
        assertTrue(field(ads, "dialog") instanceof MessageDialog);
        tap(120, 198);
        assertNull(field(ads, "dialog"));
        key(-7);
        assertNotNull(await(GameMenuScreen.class, 2000));
    }
}
