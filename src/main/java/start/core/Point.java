/*
 * Mutable integer coordinate pair: copy returns a separate Point, while translate shifts this one
 * in place.
 */
package start.core;

public final class Point
{
  public int x;
  public int y;

  public Point()
  {
    this(0, 0);
  }

  public Point(int x, int y)
  {
    this.x = x;
    this.y = y;
  }

  public final Point copy()
  {
    return new Point(this.x, this.y);
  }

  public final void translate(int x, int y)
  {
    this.x += x;
    this.y += y;
  }
}
