/*
 * Offers a pick of up to five gears, types 6 to 10, laid out in a row at fixed spots, with a soft
 * key bar and a highlight frame around the current choice. Keys move index and the highlight
 * through the list, while taps on the bar or on a gear send result codes to the listener, or to
 * the owning screen when no listener is set. initContent must run before navigation, hit testing
 * or painting, since it creates choices, the highlight and the bar.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import start.core.Point;
import start.core.Rect;

public final class GearDialog extends Dialog {

    private SoftKeyBar commandBar;
    /**
     * Number of gears to offer; values above 5 act as 5, and initContent needs at least 1 because
     * it reads the first choice.
     */
    private int count;
    private Vector choices;
    private int index = 0;
    private DialogFrame highlight;
    /**
     * Kept for callers through getSelected and setSelected; nothing else here changes it.
     */
    private int selected;

    public GearDialog(Screen screen, String name, Rect bounds, int count) {
        super(screen, name, bounds, (byte) 1);
        this.count = count;
    }

    public final void initContent() {
        Hashtable texts = SoundManager.localization.load("dlg_gear");
        commandBar = new SoftKeyBar("cmdBar", new Rect(0, 0, bounds.width, 30));
        commandBar.createChildren();
        commandBar.setLabels(
                (String) texts.get("cmd_left"),
                (String) texts.get("cmd_center"),
                (String) texts.get("cmd_right"));
        choices = new Vector();
        // Gear i gets type i + 6 and x position i at y 40, so count 3 yields types 6, 7 and 8 at x
        // 20, 50 and 90.
        int[] xPositions = new int[] { 20, 50, 90, 140, 200 };
        for (int i = 0; i < 5; i++) {
            if (count >= i + 1) {
                Unit u = Unit.create(i + 6, new Point(xPositions[i], 40));
                choices.addElement(u);
            }
        }
        Unit first = (Unit) choices.elementAt(index);
        GearSpec spec = GearConfig.gearTypes[first.getType()];
        // The highlight is a square of side twice the gear's size, centred on the gear: a gear at
        // (50,40) with size 12 gets (38,28,24,24).
        Rect hr = new Rect(
                first.position.x - spec.size,
                first.position.y - spec.size,
                spec.size << 1,
                spec.size << 1);
        highlight = new DialogFrame(hr, "/menu_solid.png");
        highlight.setMargins(8, 8, 8, 8);
        addChild(commandBar, (byte) 3);
        doLayout();
        DialogFrame fr = new DialogFrame(bounds, "/dialog.jpg");
        fr.setMargins(0, 5, 0, 5);
        this.frame = fr;
    }

    public final int getSelected() { return selected; }
    public final void setSelected(int v) { selected = v; }

    public final Unit getCurrentChoice() {
        return (Unit) choices.elementAt(index);
    }

    public final CommandResult navigate(int keyCode, int gameAction) {
        // LEFT and UP step back, and RIGHT and DOWN step forward. Both wrap around the ends of the
        // list.
        if (gameAction == Canvas.LEFT || gameAction == Canvas.UP) {
            index--;
            if (index < 0) index = choices.size() - 1;
            Unit u = (Unit) choices.elementAt(index);
            GearSpec spec = GearConfig.gearTypes[u.getType()];
            highlight.setBounds(new Rect(
                    u.position.x - spec.size,
                    u.position.y - spec.size,
                    spec.size << 1,
                    spec.size << 1));
            // Returning the dialog marks the key as handled; other actions go to the base dialog.
            return this;
        } else if (gameAction == Canvas.RIGHT || gameAction == Canvas.DOWN) {
            index++;
            if (index >= choices.size()) index = 0;
            Unit u = (Unit) choices.elementAt(index);
            GearSpec spec = GearConfig.gearTypes[u.getType()];
            highlight.setRect(
                    u.position.x - spec.size,
                    u.position.y - spec.size,
                    spec.size << 1,
                    spec.size << 1);
            return this;
        }
        return super.navigate(keyCode, gameAction);
    }

    public final Screen hitTest(int x, int y) {
        if (bounds.contains(x, y)) {
            // Hits are tested in dialog-local coordinates, on the command bar first, so a bar
            // button wins over anything beneath it.
            int lx = x - bounds.x;
            int ly = y - bounds.y;
            Widget hit = commandBar.widgetAt(lx, ly);
            if (hit != null) {
                String key = hit.getText();
                // Results go to the listener if one is set, else to the screen: -6, -5 and -7 for
                // left, centre and right, and 8 for a picked gear.
                if (listener != null) {
                    if (key.equalsIgnoreCase("cmdLeft"))
                        listener.onDialogResult(this, -6);
                    else if (key.equalsIgnoreCase("cmdCenter"))
                        listener.onDialogResult(this, -5);
                    else if (key.equalsIgnoreCase("cmdRight"))
                        listener.onDialogResult(this, -7);
                } else {
                    if (key.equalsIgnoreCase("cmdLeft"))
                        screen.onDialogResult(this, -6, null);
                    else if (key.equalsIgnoreCase("cmdCenter"))
                        screen.onDialogResult(this, -5, null);
                    else if (key.equalsIgnoreCase("cmdRight"))
                        screen.onDialogResult(this, -7, null);
                }
                return this;
            }
            // Choices are scanned from the end, and the first gear whose radius holds the point
            // becomes index before result 8 is sent. A point inside bounds that hits nothing still
            // returns this; only a point outside yields null.
            for (int i = choices.size() - 1; i >= 0; i--) {
                Unit u = (Unit) choices.elementAt(i);
                if (u.isInside(new Point(lx, ly))) {
                    index = i;
                    if (listener != null)
                        listener.onDialogResult(this, 8);
                    else
                        screen.onDialogResult(this, 8, null);
                    break;
                }
            }
            return this;
        }
        return null;
    }

    public final void paint(Graphics g) {
        super.paint(g);
        int px = g.getClipX();
        int py = g.getClipY();
        int pw = g.getClipWidth();
        int ph = g.getClipHeight();
        // clipRect narrows the current clip rather than replacing it, and the saved clip is
        // restored at the end; the highlight is drawn first so the gears sit on top of it.
        g.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
        g.translate(bounds.x, bounds.y);
        highlight.paint(g);
        for (int i = choices.size() - 1; i >= 0; i--) {
            Unit u = (Unit) choices.elementAt(i);
            u.paint(g);
        }
        g.translate(-bounds.x, -bounds.y);
        g.setClip(px, py, pw, ph);
    }
}
