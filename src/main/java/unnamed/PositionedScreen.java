package unnamed;

import java.util.Hashtable;

import start.core.Rect;

/**
 * A screen hosted by another screen, its owner, which builds and releases it.
 */
public class PositionedScreen extends Screen
{
  public PositionedScreen(String name, Rect bounds, byte flags)
  {
    super(name, bounds, flags);
  }

  public void build(Hashtable args)
  {
  }

  public void release(Hashtable args)
  {
  }
}
