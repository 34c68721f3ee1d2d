/*
 * Base for drawable elements, holding text, bounds, a byte of flags, an Anchor layout that starts
 * as Anchor.DEFAULT and a visible switch; paint draws nothing until a subclass overrides it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;

public class Widget
{
  protected String text;
  private byte flags;
  protected Rect bounds;
  private Anchor layout;
  public boolean visible = true;

  public final String getText()
  {
    return this.text;
  }

  public final Rect getBounds()
  {
    return this.bounds;
  }

  public final byte getFlags()
  {
    return this.flags;
  }

  /**
   * The cast keeps the low eight bits, so 300 is stored as 44.
   */
  public final void setFlags(int flags)
  {
    this.flags = (byte)flags;
  }

  public final Anchor getLayout()
  {
    return this.layout;
  }

  public final void setLayout(Anchor layout)
  {
    this.layout = layout;
  }

  public Widget(Rect bounds)
  {
    this(null, bounds);
  }

  public Widget(String text, Rect bounds)
  {
    this.text = text;
    this.bounds = bounds;
    this.flags = 0;
    this.layout = Anchor.DEFAULT;
  }

  public void paint(Graphics g)
  {
  }

  public boolean setRect(int x, int y, int width, int height)
  {
    // Writes into the existing Rect, so anyone holding it from getBounds sees the change;
    // setBounds instead swaps in the caller's Rect itself.
    bounds.x = x;
    bounds.y = y;
    bounds.width = width;
    bounds.height = height;

    return true;
  }

  public final boolean setBounds(Rect bounds)
  {
    this.bounds = bounds;
    return true;
  }
}
