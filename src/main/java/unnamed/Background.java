package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Content that a scroll view can paint through its own window.
 */
public interface Background
{
  void paintClipped(Graphics g, int x, int y, int width, int height);
}
