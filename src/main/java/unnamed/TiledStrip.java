/*
 * Draws a horizontal row of tiles, where tile i shows column frames[i] of a single-row image
 * strip. The image is loaded once through the shared cache.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.core.Rect;

/**
 * A row of tiles from one image; each tile shows the frame that applyFlags gives it.
 */
public final class TiledStrip extends Widget
{
  private Image image;
  private int tileWidth;
  private int tileHeight;
  private int[] frames = new int[0];

  public TiledStrip(Rect bounds, String image, int tileWidth, int tileHeight)
  {
    super(bounds);
    this.image = SceneLoader.loadImage(image, (byte) 1);
    this.tileWidth = tileWidth;
    this.tileHeight = tileHeight;
  }

  public final void applyFlags(int[] frames)
  {
    this.frames = frames;
  }

  public final void paint(Graphics g)
  {
    // An image that failed to load leaves the strip blank.
    if (this.image == null) return;
    for (int i = 0; i < this.frames.length; i++) {
      // Example: with tileWidth 16, frames {2, 0} draws source x 32 at the left edge and source x
      // 0 sixteen pixels to the right.
      g.drawRegion(this.image, this.frames[i] * this.tileWidth, 0, this.tileWidth, this.tileHeight, 0,
          this.bounds.x + i * this.tileWidth, this.bounds.y, Graphics.TOP | Graphics.LEFT);
    }
  }
}
