/*
 * Draws a framed panel by splitting its image into a 3 by 3 grid from the margins and mapping each
 * cell onto the matching part of the bounds. Each cell's source piece is tiled across its
 * destination, and a clip cuts off the last tile.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.core.Rect;

/**
 * Paints an image as a nine-slice over its bounds: the corners are sized by the margins, the
 * edges and the middle are tiled. With no margins the whole image is tiled.
 */
public final class DialogFrame extends Widget
{
  private Image image;
  private int left;
  private int top;
  private int right;
  private int bottom;

  public DialogFrame(Rect bounds, String image)
  {
    super(bounds);
    this.image = SceneLoader.loadImage(image, (byte) 1);
  }

  public final void setMargins(int left, int top, int right, int bottom)
  {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public final void paint(Graphics g)
  {
    if ((this.image == null) || (!this.visible)) return;
    int w = this.image.getWidth();
    int h = this.image.getHeight();
    Rect b = this.bounds;
    // Index 0, 1 and 2 are the left, middle and right columns. With a 30-wide image, margins of 10
    // and a bounds width of 100, the source widths are 10, 10, 10 and the destination widths are
    // 10, 80, 10, so the middle piece is drawn 8 times.
    int[] sx = { 0, this.left, w - this.right };
    int[] sw = { this.left, w - this.left - this.right, this.right };
    int[] dx = { b.x, b.x + this.left, b.right() - this.right };
    int[] dw = { this.left, b.width - this.left - this.right, this.right };
    int[] sy = { 0, this.top, h - this.bottom };
    int[] sh = { this.top, h - this.top - this.bottom, this.bottom };
    int[] dy = { b.y, b.y + this.top, b.bottom() - this.bottom };
    int[] dh = { this.top, b.height - this.top - this.bottom, this.bottom };
    int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 3; col++) {
        // Skipping empty cells also stops the tiling loops from stepping by zero.
        if ((sw[col] <= 0) || (sh[row] <= 0) || (dw[col] <= 0) || (dh[row] <= 0)) continue;
        // The saved clip is restored before clipRect, because clipRect can only narrow the current
        // clip.
        g.setClip(clipX, clipY, clipW, clipH);
        g.clipRect(dx[col], dy[row], dw[col], dh[row]);
        for (int y = dy[row]; y < dy[row] + dh[row]; y += sh[row]) {
          for (int x = dx[col]; x < dx[col] + dw[col]; x += sw[col]) {
            g.drawRegion(this.image, sx[col], sy[row], sw[col], sh[row], 0, x, y, Graphics.TOP | Graphics.LEFT);
          }
        }
      }
    }
    g.setClip(clipX, clipY, clipW, clipH);
  }
}
