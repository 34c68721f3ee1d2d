/*
 * Puts one ScrollableMap, sized to the dialog, in as the dialog's only child and passes key and
 * pointer input to it. A pick is reported with code -5, either to the dialog's listener when one
 * is set, or else to the owning screen together with the picked item.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import start.core.Rect;

/**
 * A dialog holding a single ScrollableMap that fills its bounds.
 */
public final class MenuDialog extends Dialog
{
    private ScrollableMap menu;
    
    public MenuDialog(final Screen screen, final String name, final Rect bounds) {
        super(screen, name, bounds, (byte)1);
    }
    
    /**
     * Must run before getMenu or any input, because the map is null until then; the map's own
     * initContent builds its panel.
     */
    public final void initContent() {
        (this.menu = new ScrollableMap("menu", new Rect(0, 0, this.bounds.width, this.bounds.height))).initContent();
        this.addChild(this.menu, (byte)6, true);
        this.doLayout();
    }
    
    public final ScrollableMap getMenu() {
        return this.menu;
    }
    
    /**
     * Reports only when the map returns a result and the action is FIRE; other keys still move the
     * map's selection and return this dialog.
     */
    public final CommandResult navigate(final int keyCode, final int gameAction) {
        CommandResult commandResult;
        if ((commandResult = this.menu.navigate(keyCode, gameAction)) != null && gameAction == Canvas.FIRE) {
            if (this.listener != null) {
                this.listener.onDialogResult(this, -5);
            }
            else {
                this.screen.onDialogResult(this, -5, commandResult);
            }
            return commandResult;
        }
        return this;
    }
    
    /**
     * Unlike navigate, any tap inside the bounds reports -5, even when the map finds no item; in
     * that case the screen gets null and this dialog is returned. The map sees coordinates
     * relative to the dialog, and taps outside return null.
     */
    public final CommandResult hitTest(final int x, final int y) {
        if (this.bounds.contains(x, y)) {
            final CommandResult item = this.menu.hitTest(x - this.bounds.x, y - this.bounds.y);
            if (this.listener != null) {
                this.listener.onDialogResult(this, -5);
            }
            else {
                this.screen.onDialogResult(this, -5, item);
            }
            if (item == null) {
                return this;
            }
            return item;
        }
        return null;
    }
}
