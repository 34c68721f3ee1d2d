package unnamed;

import javax.microedition.lcdui.Canvas;

import start.core.Rect;

/**
 * The level map: a button for each level from 1 to the highest unlocked, the first selected. A
 * level chosen by FIRE or a tap starts the game; the right soft key goes back to the main menu.
 */
public final class VillageScene extends MenuScreen {
	private ScrollableMap map;
	private int tapX;
	private int tapY;
	
	public VillageScene(String name) {
		super(name, (byte) 1);
	}
	
	public final void build() {
		addBars((String) strings.get("title"), "", (String) strings.get("back"));
		map = new ScrollableMap("map", new Rect(0, 0, bounds.width, bounds.height));
		map.initContent();
		for (int i = 1, n = MainCanvas.settings.getMaxLevel(); i <= n; ++i) {
			map.addItem(MenuScreen.createItem("level", "" + i, 52, 40), (byte) 1);
		}
		addChild(map, (byte) 6, true);
		doLayout();
		map.rebuildIndex();
		map.selectItem(0);
	}
	
	public final CommandResult navigate(int keyCode, int gameAction) {
		if (keyCode == -7) {
			BaseCanvas.instance.nextScene = "mainscreen";
			return this;
		}
		final CommandResult result = super.navigate(keyCode, gameAction);
		if (gameAction == Canvas.FIRE) {
			choose(map.selectedIndex());
		}
		return result;
	}
	
	public final CommandResult press(int x, int y) {
		tapX = x;
		tapY = y;
		return super.press(x, y);
	}
	
	/**
	 * A release near its press is a tap: on a level it starts that level, on the right soft
	 * button it goes back. A release after a drag only ends the scrolling.
	 */
	public final CommandResult release(int x, int y) {
		final CommandResult result = super.release(x, y);
		if (Math.abs(x - tapX) + Math.abs(y - tapY) > 10) {
			return result;
		}
		if (result != null && "cmdRight".equals(result.getText())) {
			BaseCanvas.instance.nextScene = "mainscreen";
		} else if (map.getBounds().contains(x - bounds.x, y - bounds.y)) {
			choose(map.indexAt(x - bounds.x, y - bounds.y));
		}
		return result;
	}
	
	private void choose(int index) {
		if (index >= 0) {
			((MainCanvas) BaseCanvas.instance).setProgress(index + 1);
			BaseCanvas.instance.nextScene = "game";
		}
	}
}
