/*
 * Builds a three-item menu and turns a choice into a scene change: FIRE picks the focused item,
 * and a release picks the item under the point. The About choice asks the owning MainMenuScene to
 * swap this screen out, so the owner must be one.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

import start.core.Rect;

/**
 * The home menu: Play, About and Exit, chosen by FIRE or by a tap.
 */
public final class MainMenuScreen extends PositionedScreen {
	private static final String[] ITEMS = { "play", "about", "exit" };
	private ScrollableMap menu;
	
	public MainMenuScreen(String name, Rect r) {
		super(name, r, (byte) 1);
	}
	
	public final void build(Hashtable args) {
		menu = new ScrollableMap("menu", new Rect(50, 100, 140, 140));
		menu.initContent();
		for (int i = 0; i < ITEMS.length; ++i) {
			menu.addItem(MenuScreen.createItem(ITEMS[i], (String) strings.get(ITEMS[i]), 128, 36), (byte) 1);
		}
		addChild(menu, (byte) 0, true);
		menu.rebuildIndex();
		menu.selectItem(0);
	}
	
	public final CommandResult navigate(int keyCode, int gameAction) {
		final CommandResult result = super.navigate(keyCode, gameAction);
		if (gameAction == Canvas.FIRE) {
			choose(menu.selectedIndex());
		}
		return result;
	}
	
	public final CommandResult release(int x, int y) {
		final CommandResult result = super.release(x, y);
		// The release point is made local to this screen before the menu is asked which item lies
		// under it.
		choose(menu.indexAt(x - bounds.x, y - bounds.y));
		return result;
	}
	
	/**
	 * Indexes 0 and 2 only set the next scene; any index outside 0 to 2 does nothing.
	 */
	private void choose(int index) {
		if (index == 0) {
			BaseCanvas.instance.nextScene = "light2village";
		} else if (index == 1) {
			((MainMenuScene) owner).showScreen(new AboutScreen("about", bounds.copy()), (byte) 1);
		} else if (index == 2) {
			BaseCanvas.instance.nextScene = "exit";
		}
	}
}
