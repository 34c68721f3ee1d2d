package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * The puzzle as a player plays it at 240x320: gears dragged from the bar onto docks, power from
 * the windmill to the house, and the level won.
 */
public class PuzzleTest extends GameHost {

    static GameScreen startLevel(int level) throws Exception {
        canvas.setProgress(level);
        GameMenuScreen menu = (GameMenuScreen) go("game", GameMenuScreen.class);
        return (GameScreen) field(menu, "game");
    }

    static GameScreen2 board(GameScreen game) throws Exception {
        return (GameScreen2) field(game, "board");
    }

    @Test
    public void levelOneIsWonByDraggingTheGearOntoTheDock() throws Exception {
        GameScreen game = startLevel(1);
        GameScreen2 board = board(game);
        Dock dock = (Dock) ((Vector) field(board, "slots")).elementAt(0);
        drag(new int[] { 140, 260, 125, 180, 110, 101 });
        assertNotNull(dock.getTarget());
        assertSame(LevelClearScreen.class, await(LevelClearScreen.class, 4000).getClass());
        assertTrue(MainCanvas.settings.getMaxLevel() >= 2);
    }
}
