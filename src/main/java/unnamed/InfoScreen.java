package unnamed;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;

/**
 * A title, a text and a soft key bar whose left and right buttons run commands, by key or by tap:
 * the left one plays the game, the right one goes to the main menu. The end screen has only the
 * right one.
 */
public class InfoScreen extends MenuScreen {
	private String leftKey;
	private String rightKey;
	
	public InfoScreen(String name) {
		this(name, null, "back");
	}
	
	protected InfoScreen(String name, String leftKey, String rightKey) {
		super(name, (byte) 1);
		this.leftKey = leftKey;
		this.rightKey = rightKey;
	}
	
	public final void build() {
		addBars((String) strings.get("title"), label(leftKey), label(rightKey));
		final TextWidget text = new TextWidget("content",
				new Rect(0, 0, bounds.width, bounds.height), MainCanvas.smallFont);
		addChild(text, (byte) 6);
		doLayout();
		text.setTextLayout(label("content"), Graphics.TOP | Graphics.HCENTER, true);
	}
	
	private String label(String key) {
		final String text = key == null ? null : (String) strings.get(key);
		return text == null ? "" : text;
	}
	
	public final CommandResult navigate(int keyCode, int gameAction) {
		final CommandResult result = super.navigate(keyCode, gameAction);
		run(result);
		return result;
	}
	
	public final CommandResult release(int x, int y) {
		final CommandResult result = super.release(x, y);
		run(result);
		return result;
	}
	
	private void run(CommandResult result) {
		if (result == null) {
			return;
		}
		if ("cmdLeft".equals(result.getText()) && leftKey != null) {
			runCommand(true);
		} else if ("cmdRight".equals(result.getText())) {
			runCommand(false);
		}
	}
	
	/**
	 * Runs the left or the right command.
	 */
	protected void runCommand(boolean left) {
		BaseCanvas.instance.nextScene = left ? "game" : "mainscreen";
	}
}
