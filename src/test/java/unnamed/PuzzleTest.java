/*
 * Plays levels through GameHost's key, tap and drag helpers and checks the result in private game
 * state read by reflection. startLevel picks a level and enters the game scene. board, dock and
 * count reach into that game's board, its docks and its gear bar. All tests share the single
 * running canvas, so each scene-based test starts its own level first. Two tests skip the scene:
 * one builds units directly, and one builds a GameBoard for each level and fills it through
 * private methods.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Test;

import start.core.Point;
import start.core.Rect;

/**
 * The puzzle as a player plays it at 240x320. The bar of gears spans y 240 to 290 in slots of 40
 * px; a gear taken from it is held 20 px above the finger and moves with it.
 */
public class PuzzleTest extends GameHost {

    /**
     * Progress must be set before the switch so the new game loads that level; the GameScreen is
     * held in the menu screen's private game field.
     */
    static GameScreen startLevel(int level) throws Exception {
        canvas.setProgress(level);
        GameMenuScreen menu = (GameMenuScreen) go("game", GameMenuScreen.class);
        return (GameScreen) field(menu, "game");
    }

    static GameBoard board(GameScreen game) throws Exception {
        return (GameBoard) field(game, "board");
    }

    static Dock dock(GameScreen game, int i) throws Exception {
        // The board's slots vector holds the level's docks by index, the same index the tests pass
        // as i.
        return (Dock) ((Vector) field(board(game), "slots")).elementAt(i);
    }

    static int count(GameScreen game, int slot) throws Exception {
        // The bar's counts array is indexed by bar slot; a slot is x / 40, so x 60 is slot 1 and x
        // 220 is slot 5, as the tests below read them.
        return ((int[]) field(field(board(game), "toolBar"), "counts"))[slot];
    }

    static void assertAt(Point expected, Point actual) {
        // Comparing x,y strings makes a failure show both coordinates.
        assertEquals(expected.x + "," + expected.y, actual.x + "," + actual.y);
    }

    /**
     * Level 1 shows the tutorial, and its timer is seen passing 1000 ms after 1.2 s. The drag
     * takes a gear from slot 3 (x 140) into dock 0, where it snaps to the dock and is powered. Its
     * animation frame changes within 250 ms. The clear screen may come no sooner than 1.8 s after
     * the drop, and the win unlocks level 2.
     */
    @Test
    public void levelOneTeachesTheDockAndIsWonTwoSecondsAfterThePowerFlows() throws Exception {
        GameScreen game = startLevel(1);
        assertNotNull(field(game, "tutorialLabel"));
        assertEquals(0, field(board(game), "hintIndex"));
        Thread.sleep(1200);
        assertTrue(((Long) field(game, "elapsedMs")).longValue() >= 1000);
        Dock dock = dock(game, 0);
        drag(new int[] { 140, 260, 125, 180, 105, 105 });
        long placed = System.currentTimeMillis();
        Unit gear = dock.getTarget();
        assertAt(dock.position, gear.position);
        assertTrue(gear.hasFlag());
        int frame = ((Integer) field(gear, "frame")).intValue();
        Thread.sleep(250);
        assertNotEquals(frame, ((Integer) field(gear, "frame")).intValue());
        assertNotNull(await(LevelClearScreen.class, 4000));
        assertTrue(System.currentTimeMillis() - placed >= 1800);
        assertTrue(MainCanvas.settings.getMaxLevel() >= 2);
    }

    /**
     * A gear dragged from slot 1 and released at y 200, away from any dock, leaves that slot's
     * count at 1. Dropped on dock 1 it brings the count to 0. The press at 94,96 picks that placed
     * gear up again, and moving it to dock 0 moves the same Unit object, which snaps to dock 0's
     * position.
     */
    @Test
    public void aGearDroppedAwayGoesBackToTheBarAndAPlacedGearCanBeMoved() throws Exception {
        GameScreen game = startLevel(3);
        assertNull(field(game, "tutorialLabel"));
        drag(new int[] { 60, 260, 60, 200 });
        assertEquals(1, count(game, 1));
        drag(new int[] { 60, 260, 80, 180, 94, 111 });
        assertEquals(0, count(game, 1));
        Unit gear = dock(game, 1).getTarget();
        assertNotNull(gear);
        drag(new int[] { 94, 96, 80, 100, 64, 107 });
        assertNull(dock(game, 1).getTarget());
        assertSame(gear, dock(game, 0).getTarget());
        assertAt(dock(game, 0).position, gear.position);
    }

    /**
     * No scene is needed. The windmill powers a gear 26 px to its right, and an unpowered gear 26
     * px further on then stops it when they meet. A stopped gear then fails to drive the gear 26
     * px below it.
     */
    @Test
    public void aGearDrivenBothWaysStandsStill() {
        Unit windmill = Windmill.create(0, new Point(100, 70)).getUnit();
        Unit gear = Unit.create(1, new Point(126, 70));
        assertTrue(windmill.tryHit(gear));
        assertTrue(gear.hasFlag());
        Unit other = Unit.create(1, new Point(152, 70));
        other.setFlag(false);
        other.tryHit(gear);
        assertFalse(gear.hasFlag());
        assertFalse(gear.tryHit(Unit.create(1, new Point(126, 96))));
    }

    /**
     * On level 2, dragging dock 1's line head from y 181 up to y 116 moves it to stop 2; its head
     * ends at 87,96, 20 px above the last finger point.
     */
    @Test
    public void aDockLineHeadMovesToTheStopNearestTheDrag() throws Exception {
        GameScreen game = startLevel(2);
        Dock line = dock(game, 1);
        drag(new int[] { 89, 181, 88, 150, 87, 116 });
        assertEquals(2, line.getIndex());
        assertAt(new Point(87, 96), line.getTarget().position);
    }

    /**
     * The coin gear from slot 5 (x 220) opens a GearDialog over dock 1. A tap at 200,180 closes it
     * without a choice, leaving the count at 3. A tap at 50,135 picks type 7 for 2 coins (3 to 1),
     * and moving that gear off the board returns both. With keys, right twice then FIRE picks type
     * 8 for 3 coins (3 to 0). A gear from slot 1 then completes the level.
     */
    @Test
    public void theIronGearDialogPicksByTapOrKeysForCoinsAndCloseOnlyCloses() throws Exception {
        GameScreen game = startLevel(3);
        Screen screen = scene();
        Dock iron = dock(game, 1);
        int[] coinGearToIronDock = { 220, 260, 150, 180, 89, 106 };
        drag(coinGearToIronDock);
        assertTrue(screen.dialog instanceof GearDialog);
        tap(200, 180);
        assertNull(screen.dialog);
        assertNull(iron.getTarget());
        assertEquals(3, count(game, 5));
        drag(coinGearToIronDock);
        tap(50, 135);
        assertNull(screen.dialog);
        assertEquals(7, iron.getTarget().getType());
        assertEquals(1, count(game, 5));
        drag(new int[] { 94, 96, 120, 150, 150, 200 });
        assertEquals(3, count(game, 5));
        drag(coinGearToIronDock);
        key(-4);
        key(-4);
        key(-5);
        assertEquals(8, iron.getTarget().getType());
        assertEquals(0, count(game, 5));
        drag(new int[] { 60, 260, 62, 170, 64, 107 });
        assertNotNull(await(LevelClearScreen.class, 4000));
    }

    /**
     * Each of the 28 levels is built on a fresh 240x290 board whose listener counts reports. Every
     * level must have six guides and report nothing on load. Kind 0 docks then get a gear whose
     * type is the dock's group, through placeUnit. Other docks are set to the index named by their
     * group and advanced with advanceTarget. After refresh the level must have reported at least
     * once.
     */
    @Test
    public void everyLevelIsWonOnlyOnceItsDocksHoldTheGearsTheyName() throws Exception {
        Method place = GameBoard.class.getDeclaredMethod("placeUnit", Unit.class, int.class);
        Method refresh = GameBoard.class.getDeclaredMethod("refresh");
        place.setAccessible(true);
        refresh.setAccessible(true);
        for (int n = 1; n <= 28; n++) {
            final int[] won = new int[1];
            GameBoard board = new GameBoard(new Rect(0, 0, 240, 290));
            board.listener = (source, code) -> won[0]++;
            LevelLoader level = new LevelLoader(n);
            board.load(level);
            SoundManager.timers.cancel(9);
            assertEquals(6, level.getGuides().length);
            assertEquals("level " + n + " on load", 0, won[0]);
            Vector docks = level.getDocks();
            for (int i = 0; i < docks.size(); i++) {
                Dock dock = (Dock) docks.elementAt(i);
                if (dock.getKind() == 0) {
                    place.invoke(board, Unit.create(dock.getGroup(), new Point()), new Integer(i));
                } else {
                    dock.setIndex(dock.getGroup());
                    dock.advanceTarget();
                }
            }
            refresh.invoke(board);
            assertTrue("level " + n, won[0] > 0);
        }
    }

    /** Holds a key until the hand cursor passes the given coordinate. */
    static void hold(GameScreen game, int keyCode, boolean vertical, int until) throws Exception {
        // The Point is read on each pass through the same reference, so the loop sees the frame
        // thread move it.
        Point cursor = (Point) field(game, "cursorPos");
        int start = vertical ? cursor.y : cursor.x;
        canvas.keyPressed(keyCode);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;) {
            int now = vertical ? cursor.y : cursor.x;
            // The direction comes from where the cursor started: with until above start it waits
            // for now >= until, otherwise for now <= until; after 5 s the key is released
            // regardless.
            if (until > start ? now >= until : now <= until) {
                break;
            }
            Thread.sleep(2);
        }
        canvas.keyReleased(keyCode);
        settle();
    }

    /**
     * Follows the drag test's path with keys. Down to the bar at y 260, right to x 140 (slot 3),
     * then FIRE picks the gear. Up to y 101 and left to x 110, then FIRE drops it on dock 0.
     */
    @Test
    public void levelOneIsWonByKeysAlone() throws Exception {
        GameScreen game = startLevel(1);
        hold(game, -2, true, 260);
        hold(game, -4, false, 140);
        key(-5);
        hold(game, -1, true, 101);
        hold(game, -3, false, 110);
        key(-5);
        assertNotNull(dock(game, 0).getTarget());
        assertNotNull(await(LevelClearScreen.class, 4000));
    }
}
