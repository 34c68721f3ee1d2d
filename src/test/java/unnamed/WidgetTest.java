/*
 * Builds widgets and dialogs directly, outside any scene, and drives them through navigate, press,
 * drag, release and hitTest. The running game is still needed for its fonts and images, and two
 * tests paint into an image to check pixels. navigate takes a key code and a game action and
 * returns the widget it selects or activates. fiveItemMap shares one layout across the map tests.
 * In its 100 px width two 40 px items fit per row, giving rows 0-1, 2-3 and 4.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import start.core.Rect;

/**
 * The widgets by keys (game actions 1 up, 6 down, 2 left, 5 right, 8 FIRE; soft keys -6, -5, -7)
 * and by touch, with the fonts and images of the running game.
 */
public class WidgetTest extends GameHost {

    /** A map of five 40x20 items, laid out and indexed. */
    static ScrollableMap fiveItemMap(Rect bounds) {
        // rebuildIndex runs after the items are added so navigation and hit tests see all five.
        ScrollableMap map = new ScrollableMap("map", bounds);
        map.initContent();
        for (int i = 0; i < 5; i++) {
            map.addItem(MenuScreen.createItem("item" + i, "" + i, 40, 20), (byte) 1);
        }
        map.rebuildIndex();
        return map;
    }

    /**
     * The view is 100 px tall over 400 px of text, so one down key scrolls half a page to y -50
     * and up returns to 0. A 40 px drag moves the text to -40. After release the fling glides
     * further, but never past -300, the text height minus the view height. fitContent with 400x400
     * text then brings the point 50,60 to the view's origin.
     */
    @Test
    public void scrollViewScrollsByHalfPagesAndAReleasedDragGlidesToRest() throws Exception {
        ScrollView view = new ScrollView("view", new Rect(0, 0, 100, 100));
        TextWidget text = new TextWidget("text", new Rect(0, 0, 100, 400), MainCanvas.smallFont);
        view.setContent(text);
        view.navigate(-2, 6);
        assertEquals(-50, text.getBounds().y);
        view.navigate(-1, 1);
        assertEquals(0, text.getBounds().y);
        view.press(50, 90);
        Thread.sleep(20);
        view.drag(50, 70);
        Thread.sleep(20);
        view.drag(50, 50);
        view.release(50, 50);
        assertEquals(-40, text.getBounds().y);
        FlingTracker fling = (FlingTracker) field(view, "flingTracker");
        for (int i = 0; i < 200 && fling.isActive(); i++) {
            Thread.sleep(10);
            view.update();
        }
        assertFalse(fling.isActive());
        assertTrue(text.getBounds().y < -40);
        assertTrue(text.getBounds().y >= -300);
        text.setRect(0, 0, 400, 400);
        view.fitContent(50, 60, 200, 200);
        assertEquals("-50,-60", text.getBounds().x + "," + text.getBounds().y);
    }

    @Test
    public void aScrollViewAwayFromTheOriginHandsOnViewLocalPointsAndDrawsItsThumbInside() throws Exception {
        ScrollableMap map = fiveItemMap(new Rect(140, 200, 100, 60));
        map.press(150, 210);
        assertEquals("item0", map.drag(150, 210).getText());
        assertSame(field(map, "content"), map.pickDeep(150, 210));
        Image image = Image.createImage(240, 320);
        map.paint(image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 238, 220, 1, 1);
        assertEquals(0, pixel[0] & 0xFFFFFF);
    }

    @Test(timeout = 10000)
    public void scrollableMapMovesBetweenAndWithinRowsAndGivesTheItem() throws Exception {
        ScrollableMap map = fiveItemMap(new Rect(0, 0, 100, 60));
        map.selectItem(0);
        map.navigate(-4, 5);
        assertEquals(1, map.selectedIndex());
        map.navigate(-2, 6);
        assertEquals(3, map.selectedIndex());
        map.navigate(-3, 2);
        assertEquals(2, map.selectedIndex());
        map.navigate(-1, 1);
        assertEquals(0, map.selectedIndex());
        assertEquals("item0", map.navigate(-5, 8).getText());
        assertEquals("item3", map.hitTest(70, 38).getText());
        ScrollableMap row = new ScrollableMap("row", new Rect(0, 0, 200, 60));
        row.initContent();
        row.addItem(MenuScreen.createItem("a", "A", 40, 20), (byte) 1);
        row.addItem(new TextWidget("gap", new Rect(0, 0, 20, 20), MainCanvas.smallFont), (byte) 1);
        row.addItem(MenuScreen.createItem("b", "B", 40, 20), (byte) 1);
        row.rebuildIndex();
        row.selectItem(2);
        assertEquals("a", row.navigate(-3, 2).getText());
        assertEquals("b", row.navigate(-4, 5).getText());
    }

    /**
     * The left, FIRE and right soft key codes each return the bar's matching command.
     */
    @Test
    public void softKeyBarAnswersTheSoftKeys() {
        SoftKeyBar bar = new SoftKeyBar("bar", new Rect(0, 0, 240, 30));
        bar.createChildren();
        assertEquals("cmdLeft", bar.navigate(-6, 0).getText());
        assertEquals("cmdCenter", bar.navigate(-5, 8).getText());
        assertEquals("cmdRight", bar.navigate(-7, 0).getText());
    }

    @Test
    public void messageDialogReportsItsBarTapsAndSoftKeysAndItsScreenClosesIt() {
        Screen screen = new Screen("test", new Rect(0, 0, 240, 320));
        MessageDialog dialog = MainCanvas.createMessageDialog(screen, "msg", new Rect(0, 20, 240, 200), "Hello");
        dialog.setCommands("Left", "Close", "Right");
        screen.showDialog(dialog);
        final Vector codes = new Vector();
        dialog.setListener((source, code) -> codes.addElement(new Integer(code)));
        screen.press(20, 205);
        screen.press(120, 205);
        screen.press(220, 205);
        assertEquals("[-6, -5, -7]", codes.toString());
        dialog.setListener(null);
        screen.navigate(-7, 0);
        assertNull(screen.dialog);
        screen.showDialog(dialog);
        screen.press(120, 205);
        assertNull(screen.dialog);
    }

    @Test
    public void menuDialogReportsTheChosenItemForFireOrATap() {
        final Vector got = new Vector();
        Screen screen = new Screen("test", new Rect(0, 0, 240, 320)) {
            public void onDialogResult(Dialog dialog, int code, CommandResult item) {
                got.addElement(code + ":" + (item == null ? null : item.getText()));
            }
        };
        MenuDialog menu = MainCanvas.createMenuDialog(screen, "menu", new Rect(40, 70, 160, 140));
        menu.getMenu().addItem(MenuScreen.createItem("a", "A", 148, 36), (byte) 1);
        menu.getMenu().addItem(MenuScreen.createItem("b", "B", 148, 36), (byte) 1);
        menu.getMenu().rebuildIndex();
        menu.getMenu().selectItem(0);
        screen.showDialog(menu);
        screen.navigate(-2, 6);
        screen.navigate(-5, 8);
        screen.press(120, 90);
        screen.press(120, 200);
        assertEquals("[-5:b, -5:a, -5:container]", got.toString());
    }

    @Test
    public void aTapOnTheLeftOrTopEdgeIsInsideAndOnTheRightEdgeOutside() {
        CommandButton button = MenuScreen.createItem("b", "B", 40, 20);
        button.setRect(10, 10, 40, 20);
        assertSame(button, button.hitTest(10, 10));
        assertNull(button.hitTest(50, 10));
        assertNull(button.hitTest(10, 30));
    }

    @Test
    public void textMarginsAreTheGivenOnes() {
        TextWidget text = new TextWidget("text", new Rect(0, 0, 100, 100), MainCanvas.smallFont);
        text.setMargins((byte) 0, (byte) 0, (byte) 0, (byte) 0);
        text.setTextLayout("aaaaaaa bbbbbbb", 20, true);
        assertEquals(1, text.getTotalHeight() / MainCanvas.smallFont.getLineHeight());
        text.setMargins((byte) 10, (byte) 0, (byte) 10, (byte) 0);
        text.setTextLayout("aaaaaaa bbbbbbb", 20, true);
        assertEquals(2, text.getTotalHeight() / MainCanvas.smallFont.getLineHeight());
    }

    @Test
    public void aFocusedButtonShowsItsLabel() throws Exception {
        CommandButton button = MenuScreen.createItem("b", "", 40, 20);
        button.focused = true;
        Image image = Image.createImage(40, 20);
        button.paint(image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 1, 1, 1, 1);
        Image label = Image.createImage("/menu_solid.png");
        int[] solid = new int[1];
        label.getRGB(solid, 0, 1, 1, 1, 1, 1);
        assertEquals(solid[0], pixel[0]);
    }
}
