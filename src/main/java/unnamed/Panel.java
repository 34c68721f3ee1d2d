package unnamed;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;

/**
 * A widget holding children in panel-local coordinates. Each child is added with a layout code:
 * 1 flows in rows, 2 top, 3 bottom, 4 left, 5 right, 6 fills what is left; any other code keeps
 * the child where it is.
 */
public class Panel extends CommandResult
{
  public Widget[] children = new Widget[0];
  private byte[] codes = new byte[0];
  private int current = -1;
  private int paddingX = 4;
  private int paddingY = 4;

  public Panel(String text, Rect bounds, byte flags)
  {
    super(text, bounds);
    setFlags(flags);
  }

  public void addChild(Widget widget, byte code)
  {
    addChild(widget, code, false);
  }

  public void addChild(Widget widget, byte code, boolean focus)
  {
    int n = this.children.length;
    Widget[] children = new Widget[n + 1];
    System.arraycopy(this.children, 0, children, 0, n);
    children[n] = widget;
    this.children = children;
    byte[] codes = new byte[n + 1];
    System.arraycopy(this.codes, 0, codes, 0, n);
    codes[n] = code;
    this.codes = codes;
    if (focus) selectItem(n);
  }

  /**
   * Places the children inside (0, 0, width, height); fills go last, so they take what the edges
   * leave. Flowing children grow the panel's height to their content.
   */
  public void doLayout()
  {
    int left = 0, top = 0, right = this.bounds.width, bottom = this.bounds.height;
    int x = this.paddingX, y = this.paddingY, rowHeight = 0;
    for (int pass = 0; pass < 2; pass++) {
      for (int i = 0; i < this.children.length; i++) {
        Widget child = this.children[i];
        Rect r = child.getBounds();
        Anchor a = child.getLayout();
        byte code = this.codes[i];
        if ((code == 6) != (pass == 1)) continue;
        if (code == 1) {
          int width = a.left + r.width + a.right;
          if ((x > this.paddingX) && (x + width > this.bounds.width - this.paddingX)) {
            x = this.paddingX;
            y += rowHeight;
            rowHeight = 0;
          }
          child.setRect(x + a.left, y + a.top, r.width, r.height);
          x += width;
          rowHeight = Math.max(rowHeight, a.top + r.height + a.bottom);
          this.bounds.height = Math.max(this.bounds.height, y + rowHeight + this.paddingY);
        } else if (code == 2) {
          child.setRect(left, top, right - left, r.height);
          top += r.height;
        } else if (code == 3) {
          bottom -= r.height;
          child.setRect(left, bottom, right - left, r.height);
        } else if (code == 4) {
          child.setRect(left, top, r.width, bottom - top);
          left += r.width;
        } else if (code == 5) {
          right -= r.width;
          child.setRect(right, top, r.width, bottom - top);
        } else if (code == 6) {
          child.setRect(left, top, right - left, bottom - top);
        }
        if (child instanceof Panel) ((Panel) child).doLayout();
      }
    }
  }

  /**
   * The child under a point given in the parent's space, last added first.
   */
  public Widget widgetAt(int x, int y)
  {
    int i = findIndex(x - this.bounds.x, y - this.bounds.y);
    return (i < 0) ? null : this.children[i];
  }

  /**
   * The index of the child under a panel-local point, last added first, or -1.
   */
  public int findIndex(int x, int y)
  {
    for (int i = this.children.length - 1; i >= 0; i--) {
      if (this.children[i].getBounds().contains(x, y)) return i;
    }
    return -1;
  }

  /**
   * Selects child i when it takes commands; focus moves to it.
   */
  public boolean selectItem(int i)
  {
    if ((i < 0) || (i >= this.children.length) || !(this.children[i] instanceof CommandResult))
      return false;
    CommandResult old = getCurrentResult();
    if (old != null) old.focused = false;
    this.current = i;
    ((CommandResult) this.children[i]).focused = true;
    return true;
  }

  public int selectedIndex()
  {
    return this.current;
  }

  public Widget getCurrent()
  {
    return (this.current < 0) ? null : this.children[this.current];
  }

  private CommandResult getCurrentResult()
  {
    return (CommandResult) getCurrent();
  }

  public int getPaddingX()
  {
    return this.paddingX;
  }

  public int getPaddingY()
  {
    return this.paddingY;
  }

  public CommandResult navigate(int keyCode, int gameAction)
  {
    if (!this.enabled) return null;
    CommandResult focus = getCurrentResult();
    return (focus == null) ? this : focus.navigate(keyCode, gameAction);
  }

  public CommandResult press(int x, int y)
  {
    return route(0, x, y);
  }

  public CommandResult drag(int x, int y)
  {
    return route(1, x, y);
  }

  public CommandResult release(int x, int y)
  {
    return route(2, x, y);
  }

  public CommandResult hitTest(int x, int y)
  {
    return route(3, x, y);
  }

  /**
   * Hands a point to the child under it, last added first, else gives this when inside.
   */
  private CommandResult route(int kind, int x, int y)
  {
    if (!this.enabled || !this.bounds.contains(x, y)) return null;
    int lx = x - this.bounds.x;
    int ly = y - this.bounds.y;
    for (int i = this.children.length - 1; i >= 0; i--) {
      if (!(this.children[i] instanceof CommandResult)) continue;
      CommandResult child = (CommandResult) this.children[i];
      CommandResult result;
      if (kind == 0) result = child.press(lx, ly);
      else if (kind == 1) result = child.drag(lx, ly);
      else if (kind == 2) result = child.release(lx, ly);
      else result = child.hitTest(lx, ly);
      if (result != null) return result;
    }
    return this;
  }

  public void update()
  {
    for (int i = 0; i < this.children.length; i++) {
      if (this.children[i] instanceof CommandResult) ((CommandResult) this.children[i]).update();
    }
  }

  public void paint(Graphics g)
  {
    if (!this.visible) return;
    paintContent(g);
    g.translate(this.bounds.x, this.bounds.y);
    for (int i = 0; i < this.children.length; i++) {
      this.children[i].paint(g);
    }
    g.translate(-this.bounds.x, -this.bounds.y);
  }

  protected void paintContent(Graphics g)
  {
    paintBackground(g);
  }
}
