/*
 * Walks the player through the scenes with the shared canvas and checks where each action leads.
 * Each test first puts the game in a known place by setting progress, unlocking levels or calling
 * go with a scene name, because earlier tests leave the canvas wherever they ended. Settings are
 * kept in the record store across tests, so tests that change them restore them or only assert
 * lower bounds.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/**
 * The scenes as a player goes through them, by keys (-1 up, -2 down, -5 FIRE, -6 and -7 the soft
 * keys) and by taps, with the network service never answering.
 */
public class SceneFlowTest extends GameHost {

    /**
     * Named-scene switch used by tests that must start from the main menu whatever scene is
     * current.
     */
    static MainMenuScene mainMenu() throws Exception {
        return (MainMenuScene) go("mainscreen", MainMenuScene.class);
    }

    @Test
    public void aboutScrollsOpensTheWebsiteAndGoesBack() throws Exception {
        final Vector urls = new Vector();
        // The bridge's emulator is replaced by a proxy that records the first argument of each
        // call and answers false, so the website request is captured rather than opened.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { MicroEmulator.class }, (proxy, method, args) -> {
                    urls.addElement(args[0]);
                    return Boolean.FALSE;
                }));
        MainMenuScene menu = mainMenu();
        // Down then FIRE selects the main menu's second entry, which shows About as the menu's
        // first child.
        key(-2);
        key(-5);
        AboutScreen about = (AboutScreen) menu.children[0];
        TextWidget text = (TextWidget) field(about, "textInfo");
        key(-2);
        // A down key scrolls the text, so its top moves above the view (y < 0).
        assertTrue(text.getBounds().y < 0);
        key(-6);
        assertEquals("http://www.studio.example", urls.lastElement());
        key(-7);
        assertTrue(menu.children[0] instanceof MainMenuScreen);
    }

    /**
     * With three levels unlocked, the tap at 120,124 opens the level map with one item per
     * unlocked level. Right then FIRE picks the second item, so progress is 2. From the map, the
     * right soft key goes back to the menu.
     */
    @Test
    public void playOpensTheMapOfUnlockedLevelsAndAChosenLevelStarts() throws Exception {
        MainCanvas.settings.unlockLevel(3);
        mainMenu();
        tap(120, 124);
        VillageScene village = (VillageScene) await(VillageScene.class, 2000);
        ScrollableMap map = (ScrollableMap) field(village, "map");
        assertEquals(MainCanvas.settings.getMaxLevel(), ((Panel) field(map, "content")).children.length);
        key(-4);
        key(-5);
        assertNotNull(await(GameMenuScreen.class, 2000));
        assertEquals(2, canvas.getProgress());
        go("light2village", VillageScene.class);
        key(-7);
        assertNotNull(await(MainMenuScene.class, 2000));
        MainCanvas.settings.unlockLevel(28);
        village = (VillageScene) go("light2village", VillageScene.class);
        Widget content = (Widget) field(field(village, "map"), "content");
        // With all 28 levels the finger moves up 180 px, but the content stops at y -66.
        drag(new int[] { 120, 260, 120, 200, 120, 140, 120, 80 });
        assertEquals(-66, content.getBounds().y);
        // This tap neither changes the scene nor queues a next scene.
        tap(130, 30);
        assertSame(village, scene());
        assertNull(canvas.nextScene);
    }

    /**
     * A drag to y 200, away from any dock, sets hintIndex to -1. In the menu dialog, the second
     * item restores hint 0 and the first rebuilds the board's units object. The third item leaves
     * for the main menu.
     */
    @Test
    public void gameMenuRestartsHintsAndLeaves() throws Exception {
        canvas.setProgress(1);
        GameMenuScreen screen = (GameMenuScreen) go("game", GameMenuScreen.class);
        GameScreen game = (GameScreen) field(screen, "game");
        GameBoard board = (GameBoard) field(game, "board");
        drag(new int[] { 140, 260, 125, 200 });
        assertEquals(-1, field(board, "hintIndex"));
        key(-6);
        assertTrue(field(screen, "dialog") instanceof MenuDialog);
        key(-2);
        key(-5);
        assertNull(field(screen, "dialog"));
        assertEquals(0, field(board, "hintIndex"));
        Object units = field(board, "units");
        key(-6);
        key(-5);
        assertNotSame(units, field(board, "units"));
        key(-6);
        key(-2);
        key(-2);
        key(-5);
        assertNotNull(await(MainMenuScene.class, 2000));
    }

    /**
     * The right soft key, or a tap at 220,305 in the bottom-right corner, gives up from the game
     * to the retry menu. There the left soft key restarts the game, and the same tap leads to the
     * main menu.
     */
    @Test
    public void givingUpOffersRetryOrMenu() throws Exception {
        canvas.setProgress(1);
        go("game", GameMenuScreen.class);
        key(-7);
        assertNotNull(await(RetryMenuScreen.class, 2000));
        key(-6);
        assertNotNull(await(GameMenuScreen.class, 2000));
        tap(220, 305);
        assertNotNull(await(RetryMenuScreen.class, 2000));
        tap(220, 305);
        assertNotNull(await(MainMenuScene.class, 2000));
    }

    @Test
    public void nextOnTheClearScreenStartsTheFollowingLevelAndTheMapKeepsIt() throws Exception {
        canvas.setProgress(2);
        go("game_win", LevelClearScreen.class);
        key(-6);
        assertNotNull(await(GameMenuScreen.class, 2000));
        assertEquals(2, canvas.getProgress());
        // A fresh Settings reads from the record store, so this checks the stored maximum level
        // and not the canvas.
        assertTrue(new Settings().getMaxLevel() >= 2);
    }

    /**
     * At progress 4 the game scene is replaced by the network screen. With no answer, the left
     * soft key leaves it in place and the right soft key returns to the menu.
     */
    @Test
    public void fromLevelFourTheGameStaysBehindTheNetworkScreen() throws Exception {
        canvas.setProgress(4);
        go("game", NetworkScene.class);
        key(-6);
        assertNotNull(await(NetworkScene.class, 2000));
        key(-7);
        assertNotNull(await(MainMenuScene.class, 2000));
    }

    /**
     * Each new Settings reads from the record store, so a fresh instance sees the previous write.
     * A distinct String shows the language is compared by content, and the last writes restore
     * sound on and English for later tests.
     */
    @Test
    public void settingsAreReadBackFromTheRecordStore() throws Exception {
        new Settings().setSoundOn(false);
        assertFalse(new Settings().isSoundOn());
        new Settings().setSoundOn(true);
        new Settings().setLanguage(new String("vn"));
        assertEquals("vn", new Settings().getLanguage());
        new Settings().setLanguage("en");
    }

    /**
     * The task runner's state is 2 after hideNotify and 1 after showNotify; the final switch
     * returns the shared canvas to the main menu.
     */
    @Test
    public void hidingAndShowingTheCanvasPausesAndResumes() throws Exception {
        canvas.hideNotify();
        assertEquals(2, field(field(canvas, "taskRunner"), "state"));
        canvas.showNotify();
        assertEquals(1, field(field(canvas, "taskRunner"), "state"));
        go("mainscreen", MainMenuScene.class);
    }
}
