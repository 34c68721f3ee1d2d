/*
 * Holds four public margin values set by the constructor; DEFAULT has zero on every side.
 */
package unnamed;

/**
 * Margins a layout keeps around a widget.
 */
public final class Anchor
{
  public static final Anchor DEFAULT = new Anchor(0, 0, 0, 0);

  public int left;
  public int top;
  public int right;
  public int bottom;

  public Anchor(int left, int top, int right, int bottom)
  {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
}
