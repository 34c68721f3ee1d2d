/*
 * Runs one level of the puzzle: it loads the current level into a GameBoard, forwards pointer and
 * key input to the board as drag gestures, and shows elapsed time and level number. A drag exists
 * while dragOrigin is non-null; press starts it, drag reports movement and release ends it, and
 * FIRE or held direction keys drive the same path through a cursor. Timer 7 adds up play time, and
 * board result code 3 adds timer 6, whose firing saves progress and picks the next scene. onEnter
 * must run before input arrives, since it creates cursorPos and level.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.core.DialogListener;
import start.core.Point;
import start.core.Rect;

public final class GameScreen extends Screen implements TimeListener, DialogListener {

    /** Localized texts of the game screen. */
    private Hashtable texts;
    private TextWidget timeLabel;
    private TextWidget levelLabel;
    private GameBoard board;
    private int labelHeight = 30;
    private int panelWidth  = 240;
    /**
     * Drag origin and last drag point are relative to bounds, while cursorPos is kept in screen
     * coordinates.
     */
    private Point dragOrigin;
    private Point dragCurrent;
    private long  elapsedMs;
    private TextWidget tutorialLabel;
    private boolean   hasHand;
    private Point     cursorPos;
    private Image     handImage;
    /**
     * Game action of the key being held, or 0; update moves the cursor by it each tick.
     */
    private int       heldAction;
    private LevelLoader level;

    public GameScreen(Rect bounds) {
        super("gameControl", bounds);
        this.texts = SoundManager.localization.load("game");
        this.board = new GameBoard(new Rect(0, 0, bounds.width, bounds.height));
        // Board messages arrive in onDialogResult.
        this.board.listener = this;
        int halfPanel = panelWidth / 2;
        this.elapsedMs = 0L;
        this.timeLabel  = new TextWidget("time",
                new Rect(0, 0, halfPanel, labelHeight), MainCanvas.smallFont);
        this.levelLabel = new TextWidget("level",
                new Rect(halfPanel, 0, halfPanel, labelHeight), MainCanvas.smallFont);
        this.hasHand = true;
    }

    public final void onEnter() {
        this.level = new LevelLoader(((MainCanvas) BaseCanvas.instance).getProgress());
        this.elapsedMs = 0L;
        // Shown seconds are truncated, so 2500 ms reads as 2.
        timeLabel.setText(
                (String) texts.get("time") + (int) ((float) elapsedMs * 0.001F),
                20);
        levelLabel.setText(
                (String) texts.get("level") + level.getLevelNumber(),
                24);
        board.load(level);
        this.heldAction = 0;
        this.cursorPos  = bounds.center();
        if (hasHand) handImage = SceneLoader.loadImage("/hand.gif");

        // Timer 7 is the play clock: each firing adds its delta to elapsedMs in onTimer.
        SoundManager.timers.add(Timer.create(7, 100, null, this));

        // Level 1 also gets a full-screen tutorial text over the board and shows hints at once.
        if (level.getLevelNumber() == 1) {
            this.tutorialLabel = new TextWidget("tutorial",
                    new Rect(0, 0, bounds.width, bounds.height), MainCanvas.smallFont);
            tutorialLabel.setTextLayout((String) texts.get("tutorial"), 6, true);
            board.updateHints();
        }
    }

    public final void restart() {
        // Timers are cancelled first because onEnter adds a new timer 7; a pending win (6) is
        // dropped too.
        SoundManager.timers.cancel(6);
        SoundManager.timers.cancel(9);
        SoundManager.timers.cancel(7);
        this.onEnter();
    }

    public final void showHint() {
        board.updateHints();
    }

    public final Screen navigate(int keyCode, int action) {
        heldAction = action;
        // FIRE acts as a tap at the cursor: the first one starts a drag, the next one ends it.
        if (heldAction == Canvas.FIRE) {
            if (dragOrigin == null)
                press(cursorPos.x, cursorPos.y);
            else
                release(cursorPos.x, cursorPos.y);
        }
        return null;
    }

    public final CommandResult onKeyRelease(int keyCode, int gameAction) {
        CommandResult result = super.onKeyRelease(keyCode, gameAction);
        // Clearing the held action stops update from moving the cursor once the key is let go.
        heldAction = 0;
        return result;
    }

    public final Screen press(int x, int y) {
        cursorPos.x = x; cursorPos.y = y;
        // A press counts only when the base screen reports the pointer down and the point lies
        // inside bounds; a second press during a drag is ignored.
        if (pointerDown && bounds.contains(x, y)) {
            if (dragOrigin == null) {
                int cx = x - bounds.x;
                int cy = y - bounds.y;
                dragOrigin  = new Point(cx, cy);
                dragCurrent = new Point(cx, cy);
                board.onTouch(dragCurrent.copy());
            }
        }
        return null;
    }

    public final Screen drag(int x, int y) {
        cursorPos.x = x; cursorPos.y = y;
        if (pointerDown && bounds.contains(x, y)) {
            if (dragOrigin != null) {
                int cx = x - bounds.x;
                int cy = y - bounds.y;
                // The board gets both the offset from the drag start and the step since the last
                // event: origin (10,10), last (14,12) and a new point (20,15) give 10, 5, 6 and 3.
                int dx0 = cx - dragOrigin.x;
                int dy0 = cy - dragOrigin.y;
                int dx1 = cx - dragCurrent.x;
                int dy1 = cy - dragCurrent.y;
                board.onDrag(dx0, dy0, dx1, dy1);
                dragCurrent.x = cx;
                dragCurrent.y = cy;
            }
        }
        return null;
    }

    public final Screen release(int x, int y) {
        cursorPos.x = x; cursorPos.y = y;
        // Release checks neither the pointer flag nor bounds, so a drag ends even when released
        // off the board.
        if (dragOrigin != null) {
            board.onRelease();
            dragOrigin = null;
        }
        return null;
    }

    public final void paint(Graphics g) {
        int savedX = g.getClipX();
        int savedY = g.getClipY();
        int savedW = g.getClipWidth();
        int savedH = g.getClipHeight();
        // Clipping and translating to bounds lets the board and labels paint in local coordinates;
        // both are undone before the hand, whose cursor is in screen coordinates.
        g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
        g.translate(bounds.x, bounds.y);
        super.paint(g);
        board.paint(g);
        levelLabel.paint(g);
        timeLabel.paint(g);
        if (tutorialLabel != null) tutorialLabel.paint(g);
        g.translate(-bounds.x, -bounds.y);
        g.setClip(savedX, savedY, savedW, savedH);
        if (hasHand) {
            // The hand image has two 16 pixel cells, the second shown while dragging; anchor 17
            // (HCENTER|TOP) puts its top centre at the cursor.
            int px = dragOrigin == null ? 0 : 16;
            g.drawRegion(handImage, px, 0, 16, 16, 0, cursorPos.x, cursorPos.y, 17);
        }
    }

    /** Per-tick update: moves the cursor while a direction key is held. */
    public final void update() {
        super.update();
        // Each tick moves the cursor 5 pixels in one direction, clamped to the edges of bounds.
        if (heldAction == Canvas.LEFT) {
            cursorPos.x -= 5;
            if (cursorPos.x < bounds.x) cursorPos.x = bounds.x;
        } else if (heldAction == Canvas.UP) {
            cursorPos.y -= 5;
            if (cursorPos.y < bounds.y) cursorPos.y = bounds.y;
        } else if (heldAction == Canvas.RIGHT) {
            cursorPos.x += 5;
            if (cursorPos.x > bounds.right()) cursorPos.x = bounds.right();
        } else if (heldAction == Canvas.DOWN) {
            cursorPos.y += 5;
            if (cursorPos.y > bounds.bottom()) cursorPos.y = bounds.bottom();
        }
        // Passing the moved cursor to drag lets a held key extend a drag begun with FIRE; drag
        // does nothing when no drag exists or the pointer is not down.
        if (heldAction == Canvas.LEFT || heldAction == Canvas.UP
                || heldAction == Canvas.RIGHT || heldAction == Canvas.DOWN)
            drag(cursorPos.x, cursorPos.y);
    }

    public final void onDialogResult(Object sender, int code) {
        // Board code 3 schedules timer 6 with 2000, and its firing in onTimer leaves the level.
        if (code == 3)
            SoundManager.timers.add(Timer.create(6, 2000, null, this));
    }

    public final void onTimer(int timerId, long deltaMs) {
        if (timerId == 7) {
            elapsedMs += deltaMs;
            timeLabel.setText(
                    (String) texts.get("time") + (int) ((float) elapsedMs * 0.001F),
                    20);
        } else if (timerId == 6) {
            // Timer 6 cancels itself so the level ends once. Below 28 the next level is saved and
            // game_win follows, so finishing level 27 stores 28; finishing 28 goes to game_end
            // without saving.
            SoundManager.timers.cancel(6);
            int lvl = level.getLevelNumber();
            if (lvl < 28) {
                ((MainCanvas) BaseCanvas.instance).setProgress(lvl + 1);
                BaseCanvas.instance.nextScene = "game_win";
            } else {
                BaseCanvas.instance.nextScene = "game_end";
            }
        }
    }
}
