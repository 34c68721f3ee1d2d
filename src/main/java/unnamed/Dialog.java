package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import start.core.DialogListener;
import start.core.Rect;

/**
 * A screen shown over another. Soft keys -6, -5 and -7 and FIRE (as 8) are reported to the
 * listener if one is set, else to the screen; other keys go to the focused child.
 */
public class Dialog extends Screen
{
  public Screen screen;
  protected DialogListener listener;
  public DialogFrame frame;
  protected int offsetX;
  protected int offsetY;

  public Dialog(Screen screen, String name, Rect bounds, byte flags)
  {
    super(name, bounds, flags);
    this.screen = screen;
  }

  public void setListener(DialogListener listener)
  {
    this.listener = listener;
  }

  public void setOffset(int x, int y)
  {
    this.offsetX = x;
    this.offsetY = y;
  }

  public CommandResult navigate(int keyCode, int gameAction)
  {
    int code = ((keyCode == -6) || (keyCode == -5) || (keyCode == -7)) ? keyCode : ((gameAction == Canvas.FIRE) ? 8 : 0);
    if (code == 0) return super.navigate(keyCode, gameAction);
    if (this.listener != null) this.listener.onDialogResult(this, code);
    else this.screen.onDialogResult(this, code, null);
    return this;
  }

  public void paint(Graphics g)
  {
    if (this.frame != null) this.frame.paint(g);
    super.paint(g);
  }
}
