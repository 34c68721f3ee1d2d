package unnamed;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;

/**
 * A drawn area that is not a widget tree: each scene paints itself.
 */
public abstract class Scene extends Widget
{
  public Scene(Rect bounds)
  {
    super(bounds);
  }

  public abstract void paint(Graphics g);
}
