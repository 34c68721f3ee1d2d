package unnamed;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;

/**
 * A widget that takes keys and touches. Points passed in are in the parent's space, the space of
 * bounds; each call returns the widget that handled it, or null.
 */
public class CommandResult extends Widget
{
  public boolean enabled = true;
  public boolean focused;
  public Widget background;

  public CommandResult(String text, Rect bounds)
  {
    super(text, bounds);
  }

  public void initContent()
  {
  }

  public CommandResult navigate(int keyCode, int gameAction)
  {
    return this.enabled ? this : null;
  }

  public CommandResult hitTest(int x, int y)
  {
    return (this.enabled && this.bounds.contains(x, y)) ? this : null;
  }

  public CommandResult pickDeep(int x, int y)
  {
    return (this.enabled && this.bounds.contains(x, y)) ? this : null;
  }

  public CommandResult press(int x, int y)
  {
    return hitTest(x, y);
  }

  public CommandResult drag(int x, int y)
  {
    return null;
  }

  public CommandResult release(int x, int y)
  {
    return (this.enabled && this.bounds.contains(x, y)) ? this : null;
  }

  public void update()
  {
  }

  public void paintBackground(Graphics g)
  {
    if (this.background != null) this.background.paint(g);
  }
}
