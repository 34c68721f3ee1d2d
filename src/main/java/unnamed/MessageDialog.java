/*
 * Shows a scrollable text message and a three-label soft-key bar, both sized from the dialog's
 * bounds. initContent must run before setMessage or setCommands, because it creates the text
 * widget and the bar. Taps on the bar's left, center or right command map to codes -6, -5 and -7.
 * They go to the listener when one is set, or else to the owning screen with no item. Keys use the
 * default handling in Dialog.
 */
package unnamed;

import start.core.Rect;

public final class MessageDialog extends Dialog
{
    private TextWidget messageText;
    private SoftKeyBar commandBar;
    
    public MessageDialog(final Screen screen, final String name, final Rect bounds) {
        super(screen, name, bounds, (byte)1);
    }
    
    public final void initContent() {
        // The bar starts 30 pixels high across the full width; doLayout gives it its final place.
        this.commandBar = new SoftKeyBar("cmdBar", new Rect(0, 0, this.bounds.width, 30));
        this.commandBar.createChildren();
        // The text widget sits inside a ScrollView, so a message taller than the dialog can be
        // scrolled.
        final ScrollView scrollView = new ScrollView("viewCenter", new Rect(0, 0, this.bounds.width, this.bounds.height));
        this.messageText = new TextWidget("txtMsg", new Rect(0, 0, this.bounds.width, this.bounds.height), MainCanvas.smallFont);
        scrollView.setContent(this.messageText);
        this.addChild(this.commandBar, (byte)3);
        this.addChild(scrollView, (byte)6, true);
        this.doLayout();
    }
    
    /**
     * After the layout, the widget is placed at the dialog's offset with its width kept and its
     * height set to the full text height plus top and bottom margins. ScrollView then draws a bar
     * when that height exceeds the view's.
     */
    public final void setMessage(final String text) {
        this.messageText.setTextLayout(text, 17, true);
        this.messageText.setRect(this.offsetX, this.offsetY, this.messageText.getBounds().width, this.messageText.getTotalHeight() + this.messageText.getMarginTop() + this.messageText.getMarginBottom());
    }
    
    public final void setCommands(final String left, final String center, final String right) {
        this.commandBar.setLabels(left, center, right);
    }
    
    public final CommandResult navigate(final int keyCode, final int gameAction) {
        return super.navigate(keyCode, gameAction);
    }
    
    /**
     * The bar is probed with coordinates relative to the dialog, and the hit widget's text is
     * matched to a command id, ignoring case. Hit text that matches no id reports nothing but
     * still returns this dialog. Taps inside the dialog but off the bar, and taps outside it,
     * return null.
     */
    public final CommandResult hitTest(final int x, final int y) {
        if (this.bounds.contains(x, y)) {
            final Widget hit;
            if ((hit = this.commandBar.widgetAt(x - this.bounds.x, y - this.bounds.y)) != null) {
                final String id = hit.getText();
                if (this.listener != null) {
                    if (id.equalsIgnoreCase("cmdLeft")) {
                        this.listener.onDialogResult(this, -6);
                    }
                    else if (id.equalsIgnoreCase("cmdCenter")) {
                        this.listener.onDialogResult(this, -5);
                    }
                    else if (id.equalsIgnoreCase("cmdRight")) {
                        this.listener.onDialogResult(this, -7);
                    }
                }
                else if (id.equalsIgnoreCase("cmdLeft")) {
                    this.screen.onDialogResult(this, -6, null);
                }
                else if (id.equalsIgnoreCase("cmdCenter")) {
                    this.screen.onDialogResult(this, -5, null);
                }
                else if (id.equalsIgnoreCase("cmdRight")) {
                    this.screen.onDialogResult(this, -7, null);
                }
                return this;
            }
        }
        return null;
    }
}
