/*
 * Holds text as a Vector of int[] lines built by its TextFont, either one unwrapped line or lines
 * wrapped to the inner width, and paints them from a start point set by Graphics alignment flags
 * and margins, stepping down one line height per line. Nothing is drawn until setText or
 * setTextLayout fills the lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;
import start.core.TextFont;

public final class TextWidget extends Widget
  implements Background
{
  private TextFont font;
  private int align;
  private Vector lines;
  private byte marginX = 0;
  private byte marginY = 0;
  private byte marginRight = 0;
  private byte marginBottom = 0;

  public TextWidget(String text, Rect bounds, TextFont font)
  {
    super(text, bounds);
    this.font = font;
    this.lines = new Vector();
    // Margins start at 5 on every side.
    this.marginX = 5;
    this.marginY = 5;
    this.marginRight = 5;
    this.marginBottom = 5;
  }

  public final byte getMarginTop()
  {
    return this.marginY;
  }

  public final byte getMarginBottom()
  {
    return this.marginBottom;
  }

  public final void setMargins(byte left, byte top, byte right, byte bottom)
  {
    this.marginX = left;
    this.marginY = top;
    this.marginRight = right;
    this.marginBottom = bottom;
  }

  /**
   * Counts only lines times line height; margins are not included.
   */
  public final int getTotalHeight()
  {
    return this.lines.size() * this.font.getLineHeight();
  }

  public final int getFirstLineWidth()
  {
    if ((this.lines == null) || (this.lines.size() == 0))
      return 0;

    return this.font.getLineWidth((int[])this.lines.elementAt(0));
  }

  public final void setText(String text, int alignment)
  {
    setTextLayout(text, alignment, false);
  }

  public final void setTextLayout(String text, int alignment, boolean wrapLines)
  {
    this.lines.removeAllElements();
    this.align = alignment;
    // Wrapping replaces the Vector with the one wrapText returns, measured against the width
    // inside the side margins: 100 wide with margins of 5 gives 90. Without wrapping the text
    // stays one line however long.
    if (wrapLines)
      this.lines = this.font.wrapText(text, this.bounds.width - this.marginX - this.marginRight);
    else
      this.lines.addElement(this.font.toLine(text));
  }

  public final void paint(Graphics g)
  {
    if (!this.visible) return;

    int numLines = this.lines.size();

    int x = this.bounds.x + this.marginX;
    // Shift binds looser than + and -, so the whole sum is halved, giving the midpoint of the
    // inner edges: x 0, width 100 and margins of 5 give (0+5+100-5)>>1 = 50, while RIGHT gives 95.
    if ((this.align & Graphics.HCENTER) != 0) {
      x = this.bounds.x + this.marginX + this.bounds.right() - this.marginRight >> 1;
    } else if ((this.align & Graphics.RIGHT) != 0) {
      x = this.bounds.right() - this.marginRight;
    }

    int y = this.bounds.y + this.marginY;
    if ((this.align & Graphics.VCENTER) != 0) {
      // Same midpoint rule vertically; BOTTOM places y at the bottom margin instead.
      y = this.bounds.y + this.marginY + this.bounds.bottom() - this.marginBottom >> 1;
    } else if ((this.align & Graphics.BOTTOM) != 0) {
      y = this.bounds.bottom() - this.marginBottom;
    }

    for (int lineNum = 0; lineNum < numLines; lineNum++) {
      int[] lineData = (int[])this.lines.elementAt(lineNum);
      this.font.drawLine(g, lineData, x, y, this.align);
      y += this.font.getLineHeight();
      // A line is still drawn when it starts at or above the bottom: y 0, height 40, top margin 5
      // and line height 15 draw at 5, 20 and 35, then 50 stops the loop, with the last line
      // reaching past the bottom.
      if (y > this.bounds.bottom()) break;
    }
  }

  public final void paintClipped(Graphics g, int screenTop, int screenLeft, int width, int height)
  {
    if (!this.visible) return;

    int numLines = this.lines.size();

    int x = this.bounds.x + this.marginX;
    if ((this.align & Graphics.HCENTER) != 0) {
      x = this.bounds.x + this.marginX + this.bounds.right() - this.marginRight >> 1;
    } else if ((this.align & Graphics.RIGHT) != 0) {
      x = this.bounds.right() - this.marginRight;
    }

    int y = this.bounds.y + this.marginY;
    if ((this.align & Graphics.VCENTER) != 0) {
      y = this.bounds.y + this.marginY + this.bounds.bottom() - this.marginBottom >> 1;
    } else if ((this.align & Graphics.BOTTOM) != 0) {
      y = this.bounds.bottom() - this.marginBottom;
    }

    int endY = height;

    // lines above the top edge are skipped, drawing stops past endY
    for (int lineNum = 0; lineNum < numLines; lineNum++) {
      // Example with line height 15: a line at y -20 ends at -5 and is skipped, while one at -10
      // is drawn partly above the top.
      if (y + this.font.getLineHeight() >= 0)
      {
        int[] lineData = (int[])this.lines.elementAt(lineNum);
        this.font.drawLine(g, lineData, x, y, this.align);
      }

      y += this.font.getLineHeight();
      if (y > endY) break;
    }
  }
}
