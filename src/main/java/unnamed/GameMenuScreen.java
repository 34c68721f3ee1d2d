package unnamed;

import java.util.Hashtable;

import start.core.Rect;

/**
 * Holds the game screen above a soft key bar. The left soft key opens the game menu (Restart,
 * Hint, Menu); the right one gives up.
 */
public final class GameMenuScreen extends MenuScreen {
	private GameScreen game;
	private SoftKeyBar cmdBar;
	
	public GameMenuScreen(String name) {
		super(name, (byte) 1);
	}
	
	public final void build() {
		cmdBar = addBars(null, (String) strings.get("menu"),
				(String) strings.get("give_up"));
		game = new GameScreen(new Rect(0, 0, bounds.width, bounds.height - 30));
		addChild(game, (byte) 6, true);
		doLayout();
		game.onEnter();
	}
	
	/**
	 * Leaving the game stops its timers: the win delay, the clock and the board's animation.
	 */
	public final void onEnter(Hashtable params) {
		super.onEnter(params);
		SoundManager.timers.cancel(6);
		SoundManager.timers.cancel(7);
		SoundManager.timers.cancel(9);
	}
	
	public final CommandResult navigate(int keyCode, int gameAction) {
		if (dialog == null) {
			command(cmdBar.navigate(keyCode, gameAction));
		}
		return super.navigate(keyCode, gameAction);
	}
	
	/**
	 * The game screen always gets the release, so a drag that ends over the bar still drops.
	 */
	public final CommandResult release(int x, int y) {
		game.release(x, y);
		final CommandResult result = super.release(x, y);
		command(result);
		return result;
	}
	
	private void command(CommandResult result) {
		if (result == null) {
			return;
		}
		if ("cmdLeft".equals(result.getText())) {
			final MenuDialog menu = MainCanvas.createMenuDialog(this, "menu",
					new Rect(40, 70, 160, 140));
			final String[] items = { "restart", "hint", "to_menu" };
			for (int i = 0; i < items.length; ++i) {
				menu.getMenu().addItem(MenuScreen.createItem(items[i],
						(String) strings.get(items[i]), 148, 36), (byte) 1);
			}
			menu.getMenu().rebuildIndex();
			menu.getMenu().selectItem(0);
			showDialog(menu);
		} else if ("cmdRight".equals(result.getText())) {
			BaseCanvas.instance.nextScene = "game_over";
		}
	}
	
	/**
	 * The menu closes on any result; an item then does what it says. A tap on no item gives no
	 * item.
	 */
	public final void onDialogResult(Dialog source, int code, CommandResult item) {
		closeDialog();
		if (item == null) {
			return;
		}
		if ("restart".equals(item.getText())) {
			game.restart();
		} else if ("hint".equals(item.getText())) {
			game.showHint();
		} else if ("to_menu".equals(item.getText())) {
			BaseCanvas.instance.nextScene = "mainscreen";
		}
	}
}
