package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;

/**
 * A top-level scene that fills the canvas; activate builds it and then enters it.
 */
public class MenuScreen extends Screen
{
  public MenuScreen(String name, byte flags)
  {
    super(name, new Rect(0, 0, BaseCanvas.instance.getWidth(), BaseCanvas.instance.getHeight()), flags);
  }

  public void activate()
  {
    build();
    enter(new Hashtable());
  }

  public void build()
  {
  }

  public void enter(Hashtable args)
  {
  }

  /**
   * Adds a title across the top, when one is given, and a soft key bar across the bottom.
   */
  protected final SoftKeyBar addBars(String title, String left, String right)
  {
    if (title != null) {
      TextWidget header = new TextWidget("title", new Rect(0, 0, this.bounds.width, 40), MainCanvas.largeFont);
      header.setText(title, Graphics.VCENTER | Graphics.HCENTER);
      addChild(header, (byte) 2);
    }
    SoftKeyBar cmdBar = new SoftKeyBar("cmdbar", new Rect(0, 0, this.bounds.width, 30));
    cmdBar.createChildren();
    cmdBar.setLabels(left, "", right);
    addChild(cmdBar, (byte) 3, true);
    return cmdBar;
  }

  /**
   * A menu item: the text on a button that shows a solid frame while it is focused.
   */
  static CommandButton createItem(String name, String text, int width, int height)
  {
    Rect bounds = new Rect(0, 0, width, height);
    DialogFrame label = new DialogFrame(bounds, "/menu_solid.png");
    label.setMargins(8, 8, 8, 8);
    return CommandButton.create(name, bounds, text, label, new Anchor(2, 2, 2, 2));
  }

  public void paint(Graphics g)
  {
    g.setColor(0x203040);
    g.fillRect(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
    super.paint(g);
  }
}
