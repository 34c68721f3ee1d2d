package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;

/**
 * A panel with its own strings, a backdrop painted behind it and at most one dialog. While a
 * dialog is shown it takes the keys and the taps and is painted last.
 */
public class Screen extends Panel
{
  /**
   * True while a key or the pointer is held.
   */
  protected static boolean pointerDown;

  public Hashtable strings;
  public Widget backdrop;
  public Screen owner;
  protected Dialog dialog;

  public Screen(String name, Rect bounds)
  {
    this(name, bounds, (byte) 0);
  }

  public Screen(String name, Rect bounds, byte flags)
  {
    super(name, bounds, flags);
    this.strings = SoundManager.localization.load(name);
  }

  public void activate()
  {
  }

  /**
   * Called on the screen that is being left: cancels what it started.
   */
  public void onEnter(Hashtable params)
  {
    if (this.backdrop instanceof Backdrop) Backdrop.cancelTimer();
  }

  /**
   * Every layout assumes a 240x320 portrait screen, so nothing changes.
   */
  public void setPortrait(boolean portrait)
  {
  }

  public void showDialog(Dialog dialog)
  {
    this.dialog = dialog;
  }

  public void closeDialog()
  {
    this.dialog = null;
  }

  public void onDialogResult(Dialog dialog, int code, CommandResult item)
  {
    closeDialog();
  }

  /**
   * Hands the key to the dialog, else to a focused child screen.
   */
  public CommandResult onKeyRelease(int keyCode, int gameAction)
  {
    if (this.dialog != null) return this.dialog.onKeyRelease(keyCode, gameAction);
    Widget focus = getCurrent();
    return (focus instanceof Screen) ? ((Screen) focus).onKeyRelease(keyCode, gameAction) : null;
  }

  public CommandResult navigate(int keyCode, int gameAction)
  {
    return (this.dialog != null) ? this.dialog.navigate(keyCode, gameAction) : super.navigate(keyCode, gameAction);
  }

  public CommandResult press(int x, int y)
  {
    return (this.dialog != null) ? this.dialog.hitTest(x, y) : super.press(x, y);
  }

  public CommandResult drag(int x, int y)
  {
    return (this.dialog != null) ? null : super.drag(x, y);
  }

  public CommandResult release(int x, int y)
  {
    return (this.dialog != null) ? null : super.release(x, y);
  }

  public void update()
  {
    super.update();
    if (this.dialog != null) this.dialog.update();
  }

  public void paint(Graphics g)
  {
    if (this.backdrop != null) this.backdrop.paint(g);
    super.paint(g);
    if (this.dialog != null) this.dialog.paint(g);
  }
}
