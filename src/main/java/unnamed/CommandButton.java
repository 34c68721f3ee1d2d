/*
 * A Panel that acts as a pressable button: hitTest claims a point inside its bounds while enabled
 * and marks it pressed, release and cancel clear that mark and defer to Panel.release, and being
 * pressed or focused switches painting from the background to the label widget.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;

public class CommandButton extends Panel
{
  public Widget label;
  private boolean pressed = false;

  public CommandButton(String text, Rect bounds, byte flags) {
    super(text, bounds, flags);
  }

  public final CommandResult hitTest(int x, int y)
  {
    if ((this.enabled) && 
      (this.bounds.contains(x, y))) {
      this.pressed = true;
      return this;
    }

    return null;
  }

  public final CommandResult release(int x, int y)
  {
    this.pressed = false; return super.release(x, y);
  }

  public final CommandResult cancel(int x, int y)
  {
    this.pressed = false; return super.release(x, y);
  }

  protected final void paintContent(Graphics g)
  {
    // Precedence groups this as (not pressed and not focused) or no label, so without a label the
    // background is always used.
    if ((!this.pressed) && (!this.focused) || (this.label == null)) {
      if (this.background != null) this.background.paint(g); 
    }
    else this.label.paint(g); 
  }

  public static CommandButton create(String name, Rect bounds, String text, Widget label, Anchor layout)
  {
    CommandButton button = new CommandButton(name, bounds, (byte)1);
    TextWidget labelWidget;
    (labelWidget = new TextWidget(null, new Rect(0, 0, bounds.width, bounds.height), MainCanvas.largeFont)).setTextLayout(text, 3, false);
    button.addChild(labelWidget, (byte)6);
    button.label = label;
    button.setLayout(layout);
    return button;
  }
}
