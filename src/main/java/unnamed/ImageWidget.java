/*
 * Draws an image, loaded from a resource path or given directly, at a point of its bounds picked
 * by anchor, optionally limited to a source region. The same anchor is passed to drawRegion, so
 * the image is aligned around that point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.core.Rect;

public final class ImageWidget extends Widget
  implements Background
{
  private Image image;
  private Rect clip;
  public int anchor = Graphics.TOP | Graphics.LEFT;

  public byte paddingX = 0;
  private byte paddingY = 0;
  private byte paddingRight = 0;
  private byte paddingBottom = 0;

  public ImageWidget(Rect bounds, String source)
  {
    this(null, bounds, source);
  }

  public ImageWidget(String text, Rect bounds, String source)
  {
    super(text, bounds);
    // A null or empty source, or a failed load, leaves image null, and paint then draws nothing.
    if ((source != null) && (source.length() > 0)) try {
        this.image = Image.createImage(source);
      } catch (Exception ex) {
      } 
  }

  public ImageWidget(Rect bounds, Image image)
  {
    super(null, bounds);
    this.image = image;
  }

  public ImageWidget(Rect bounds, Image image, Rect sourceRect)
  {
    super(null, bounds);
    this.image = image;
    this.clip = sourceRect;
  }

  public final void paint(Graphics g)
  {

    // Example: bounds (10,20,100,40) with HCENTER|VCENTER put the point at (60,40) and centre the
    // image there; paddingX only shifts the LEFT case, and an anchor with neither LEFT nor HCENTER
    // uses the right edge.
    int x;

    if (image == null) return;

    // the anchor flags pick which point of the bounds the image is drawn at
    if ((this.anchor & Graphics.LEFT) > 0) x = this.bounds.x + this.paddingX;
    else if ((this.anchor & Graphics.HCENTER) > 0) x = this.bounds.x + (this.bounds.width >> 1);
    else x = this.bounds.right();

    int y;

    if ((this.anchor & Graphics.TOP) > 0) y = this.bounds.y;
    else if ((this.anchor & Graphics.VCENTER) > 0) y = this.bounds.y + (this.bounds.height >> 1);
    else y = this.bounds.bottom();

    if (this.clip == null) {
      g.drawRegion(this.image, 0, 0, this.image.getWidth(), this.image.getHeight(), 0, x, y, this.anchor);
      return;
    }

    g.drawRegion(this.image, this.clip.x, this.clip.y, this.clip.width, this.clip.height, 0, x, y, this.anchor);
  }

  public final void paintClipped(Graphics g, int x, int y, int width, int height)
  {
    paint(g);
  }
}
