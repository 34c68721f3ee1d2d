/*
 * Turns ScrollView into a selectable grid. initContent installs a Panel as the content, items are
 * added to it, and rebuildIndex records where each row of children starts. navigate uses that row
 * index to move the Panel's selection: LEFT and RIGHT wrap within a row, and UP and DOWN move
 * across rows and wrap. After each move it scrolls the selected child into view with its margins.
 * rebuildIndex must run after layout and before navigate, which reads its arrays.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import start.core.Rect;

public final class ScrollableMap extends ScrollView
{
    /**
     * Top edge of each row found by rebuildIndex, margin included, in row order.
     */
    private int[] columnOffsets;
    /**
     * Index of the first child of each row, parallel to columnOffsets and ascending; it stays null
     * until rebuildIndex runs.
     */
    private int[] columnIndices;
    private Panel container;
    
    public ScrollableMap(final String id, final Rect bounds)
    {
        super(id, bounds);
        this.columnOffsets = new int[0];
    }
    
    public final void initContent() {
        super.initContent();
        // The Panel starts at the view's size and is also stored as the inherited content, so
        // ScrollView's forwarding and scrolling act on it.
        this.container = new Panel("container", new Rect(0, 0, this.bounds.width, this.bounds.height), (byte)2);
        this.content = this.container;
    }
    
    public final int selectedIndex() {
        return this.container.selectedIndex();
    }
    
    public final boolean selectItem(final int index) {
        return this.container.selectItem(index);
    }
    
    public final int indexAt(final int x, final int y) {
        return super.indexAt(x, y);
    }
    
    public final void addItem(final Widget widget, final byte b) {
        this.container.addChild(widget, (byte)1);
    }
    
    /**
     * Requires a selected child; scrolls so that child plus its layout margins is visible. A rect
     * that begins at the Panel's left or top padding is treated as starting at 0. One that ends at
     * the right or bottom padding is extended by the padding, so edge items scroll in together
     * with their padding.
     */
    private void clampScroll() {
        final Widget current = this.container.getCurrent();
        final Rect rect = current.getBounds();
        final Anchor layout = current.getLayout();
        int n = rect.x - layout.left;
        int n2 = rect.y - layout.top;
        int n3 = rect.width + layout.left + layout.right;
        int n4 = rect.height + layout.top + layout.bottom;
        if (n == this.container.getPaddingX()) {
            n = 0;
        }
        else if (n + n3 == this.container.getBounds().width - this.container.getPaddingX()) {
            n3 += this.container.getPaddingX();
        }
        if (n2 == this.container.getPaddingY()) {
            n2 = 0;
        }
        else if (n2 + n4 == this.container.getBounds().height - this.container.getPaddingY()) {
            n4 += this.container.getPaddingY();
        }
        this.fitContent(n, n2, n3, n4);
    }
    
    /**
     * After the Panel lays out its children again, each child's top edge minus its top margin is
     * compared with the previous row's value, and a change starts a new row. Example: tops 10, 10,
     * 50, 50, 90 give rows starting at children 0, 2 and 4, with offsets 10, 50 and 90.
     */
    public final void rebuildIndex() {
        super.rebuildIndex();
        final Widget[] children = this.container.children;
        final int length = children.length;
        int n = 0;
        int int1 = 0;
        this.columnOffsets = new int[length];
        this.columnIndices = new int[length];
        for (int i = 0; i < length; ++i) {
            final Widget widget = children[i];
            if (int1 != widget.getBounds().y - widget.getLayout().top) {
                int1 = widget.getBounds().y - widget.getLayout().top;
                this.columnOffsets[n] = int1;
                this.columnIndices[n] = i;
                ++n;
            }
        }
        // The arrays were sized for one row per child and are now trimmed to the rows found.
        final int[] columnOffsets = new int[n];
        System.arraycopy(this.columnOffsets, 0, columnOffsets, 0, n);
        this.columnOffsets = columnOffsets;
        final int[] columnIndices = new int[n];
        System.arraycopy(this.columnIndices, 0, columnIndices, 0, n);
        this.columnIndices = columnIndices;
    }
    
    /**
     * Moves the selection for the game action and returns the chosen item. If no branch picks one, it
     * falls back to ScrollView.navigate. It returns this when nothing is selected, and null when
     * disabled.
     */
    public final CommandResult navigate(final int keyCode, final int gameAction) {
        CommandResult commandResult = null;
        if (!this.enabled) {
            return null;
        }
        // With no selection, keys neither move the selection nor scroll.
        final int selectedIndex = this.container.selectedIndex();
        if (selectedIndex < 0) {
            return this;
        }
        final Widget[] children = this.container.children;
        // The selected child's left edge is the column that UP and DOWN try to match.
        final int x = this.container.getCurrent().getBounds().x;
        final int n3 = selectedIndex;
        int n4 = 0;
        int n5 = this.columnIndices.length - 1;
        // Binary search for the row that holds the selected child
        while (true) {
            int n6;
            // The search ends when the midpoint equals the low end; the high end is then taken if
            // it also starts at or before the selection. Example: row starts 0, 3, 6 and selection
            // 4: the midpoint 1 starts at 3, so low becomes 1; the next midpoint is 1 again, and 6
            // is past 4, so the row is 1.
            if ((n6 = n4 + n5 >> 1) == n4) {
                if (this.columnIndices[n5] <= n3) {
                    n6 = n5;
                }
                int n7 = n6;
                // UP walks backward from this row's first child, wrapping from index 0 to the
                // last child. It takes the first CommandResult whose horizontal span contains the
                // current child's x, so from the first row it lands in the last rows.
                if (gameAction == Canvas.UP) {
                    int n8 = this.columnIndices[n7];
                    while (true) {
                        if (n8 == 0) {
                            n8 = children.length - 1;
                        }
                        else {
                            --n8;
                        }
                        final Widget widget;
                        // The span test includes both edges. The scan keeps wrapping until some
                        // CommandResult child spans x, so at least one such child must exist.
                        if ((widget = children[n8]) instanceof CommandResult && widget.getBounds().x <= x && x <= widget.getBounds().right()) {
                            commandResult = (CommandResult)children[n8];
                            this.container.selectItem(n8);
                            this.clampScroll();
                            break;
                        }
                    }
                }
                else if (gameAction == Canvas.DOWN) {
                    // DOWN moves to the next row, wrapping from the last row to row 0. It then
                    // scans forward from that row's first child, wrapping at the end of the
                    // children, for a CommandResult spanning the current x.
                    if (n7 == this.columnIndices.length - 1) {
                        n7 = 0;
                    }
                    else {
                        ++n7;
                    }
                    int n9 = this.columnIndices[n7];
                    while (true) {
                        final Widget widget2;
                        if ((widget2 = children[n9]) instanceof CommandResult && widget2.getBounds().x <= x && x <= widget2.getBounds().right()) {
                            commandResult = (CommandResult)children[n9];
                            this.container.selectItem(n9);
                            this.clampScroll();
                            break;
                        }
                        n9 = ((n9 == children.length - 1) ? 0 : (n9 + 1));
                    }
                }
                else if (gameAction == Canvas.LEFT) {
                    // LEFT stays in the current row, which ends just before the next row's first
                    // child, or at the last child for the final row. It steps back from the
                    // selection, wrapping from the row's first child to its last, and skips
                    // children that are not CommandResult. Example: with row children 3 to 5,
                    // selecting 4 gives 3, and selecting 3 gives 5.
                    final int n10 = this.columnIndices[n7];
                    final int n11 = (n7 == this.columnIndices.length - 1) ? (children.length - 1) : (this.columnIndices[n7 + 1] - 1);
                    int n12 = selectedIndex;
                    do {
                        if (--n12 < n10) {
                            n12 = n11;
                        }
                    } while (!(children[n12] instanceof CommandResult));
                    commandResult = (CommandResult)children[n12];
                    this.container.selectItem(n12);
                    this.clampScroll();
                }
                else if (gameAction == Canvas.RIGHT) {
                    // RIGHT does the same in the other direction, stepping forward and wrapping
                    // from the row's last child to its first.
                    final int n13 = this.columnIndices[n7];
                    final int n14 = (n7 == this.columnIndices.length - 1) ? (children.length - 1) : (this.columnIndices[n7 + 1] - 1);
                    int n15 = selectedIndex;
                    do {
                        if (++n15 > n14) {
                            n15 = n13;
                        }
                    } while (!(children[n15] instanceof CommandResult));
                    commandResult = (CommandResult)children[n15];
                    this.container.selectItem(n15);
                    this.clampScroll();
                }
                if (commandResult != null) {
                    return commandResult;
                }
                // Reached for codes other than the four arrows; ScrollView then forwards them to
                // command-capable content or returns this.
                return super.navigate(keyCode, gameAction);
            }
            if (this.columnIndices[n6] <= n3) {
                n4 = n6;
                continue;
            }
            n5 = n6;
        }
    }
}
