/*
 * Soft key bar panel: createChildren builds three CommandButtons, each a third of the bar wide and
 * 30 high with a TextWidget child, and must run before setLabels, which writes into those text
 * widgets. navigate maps a key to the button to activate, to the bar itself for other keys, or to
 * null while disabled.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import start.core.Rect;

public final class SoftKeyBar extends Panel
{
  private TextWidget leftText;
  private TextWidget centerText;
  private TextWidget rightText;
  private CommandButton leftButton;
  private CommandButton centerButton;
  private CommandButton rightButton;

  public SoftKeyBar(String name, Rect bounds)
  {
    super(name, bounds, (byte)1);
  }

  public final void createChildren()
  {

    // Integer division: a 100 wide bar gives 33 wide buttons, leaving one pixel over.
    this.leftButton = new CommandButton("cmdLeft", new Rect(0, 0, this.bounds.width / 3, 30), (byte)1);
    this.leftText = new TextWidget("txtLeft", new Rect(0, 0, this.bounds.width / 3, 30), MainCanvas.smallFont);
    this.leftButton.addChild(this.leftText, (byte)6);
    this.centerButton = new CommandButton("cmdCenter", new Rect(0, 0, this.bounds.width / 3, 30), (byte)1);
    this.centerText = new TextWidget("txtCenter", new Rect(0, 0, this.bounds.width / 3, 30), MainCanvas.smallFont);
    this.centerButton.addChild(this.centerText, (byte)6);
    this.rightButton = new CommandButton("cmdRight", new Rect(0, 0, this.bounds.width / 3, 30), (byte)1);
    this.rightText = new TextWidget("txtRight", new Rect(0, 0, this.bounds.width / 3, 30), MainCanvas.smallFont);
    this.rightButton.addChild(this.rightText, (byte)6);

    addChild(this.leftButton, (byte)4);
    addChild(this.rightButton, (byte)5);

    addChild(this.centerButton, (byte)6);
  }

  public final void setLabels(String leftLabel, String centerLabel, String rightLabel)
  {
    // By the Graphics tests in TextWidget.paint, 6 is LEFT|VCENTER, 3 is HCENTER|VCENTER and 10 is
    // RIGHT|VCENTER, so each label sits at its own side, vertically centred.
    this.leftText.setText(leftLabel, 6);
    this.centerText.setText(centerLabel, 3);
    this.rightText.setText(rightLabel, 10);
  }

  public final CommandResult navigate(int keyCode, int gameAction)
  {
    if (!this.enabled) return null;

    // fire action or centre soft key, then the left and right soft keys
    if ((gameAction == Canvas.FIRE) || 
      (keyCode == -5)) return this.centerButton;

    if (keyCode == -6) return this.leftButton;
    if (keyCode == -7) return this.rightButton;

    return this;
  }
}
