/*
 * Mutable integer rectangle whose right and bottom edges are exclusive, with point containment and
 * overlap tests.
 */
package start.core;

public final class Rect
{
  public int x;
  public int y;
  public int width;
  public int height;

  public Rect()
  {
    this(0, 0, 0, 0);
  }

  public Rect(int x, int y, int width, int height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public final Rect copy()
  {
    return new Rect(this.x, this.y, this.width, this.height);
  }

  public final int right()
  {
    return this.x + this.width;
  }

  public final int bottom()
  {
    return this.y + this.height;
  }

  public final Point center()
  {
    // Halving by shift rounds down: (10,20,7,5) gives centre (13,22).
    return new Point(this.x + (this.width >> 1), this.y + (this.height >> 1));
  }

  public final void setPosition(int x, int y)
  {
    this.x = x;
    this.y = y;
  }

  /**
   * The left and top edges are inside; the right and bottom edges are outside.
   */
  public final boolean contains(int x, int y)
  {
    if (this.x <= x) {
      if (x < this.x + this.width) {
        if (this.y <= y) {
          if (y < this.y + this.height)
            return true;
        }
      }
    }
    return false;
  }

  public final boolean intersects(Rect box)
  {
    // Unlike contains, these >= tests count rectangles that only share an edge: one at x 0 with
    // width 10 ends at 10 and intersects one starting at x 10.
    if (box.right() >= this.x) {
      if (right() >= box.x) {
        if (box.bottom() >= this.y) {
          if (bottom() >= box.y)
            return true;
        }
      }
    }
    return false;
  }
}
