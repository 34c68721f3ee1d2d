/*
 * Builds an about page from a header image, a soft-key bar and a scrolling text block. Left and
 * right soft keys either open a web address or return to the main menu. build creates and adds the
 * widgets and lays them out, then sizes the text widget to its wrapped content so the scroll view
 * has a full range to scroll. Key releases and navigation results both go to runCommand, which
 * plays a menu sound before acting.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;
import start.core.TextFont;

public final class AboutScreen extends PositionedScreen {
	public AboutScreen(String name, Rect r) {
		super(name, r, (byte) 1);
	}
	
	public final void build(Hashtable args) {
		header = new ImageWidget("header",
				new Rect(0, 0, bounds.width, 40),
				"/start.png");
		header.paddingX = 10;
		header.anchor = Graphics.VCENTER | Graphics.LEFT;
		
		cmdBar = new SoftKeyBar("cmdbar",
				new Rect(0, 0, bounds.width, 30));
		cmdBar.createChildren();
		cmdBar.setLabels((String) strings.get("website"),
				"",
				(String) strings.get("back"));
		
		font = TextFont.create("/fontsmall_black.png",
				0xFFFF0000);
		final ScrollView scroller = new ScrollView("viewCenter",
				new Rect(0, 0, bounds.width, bounds.height));
		textInfo = new TextWidget("textInfo",
				new Rect(0, 0, bounds.width, bounds.height),
				font);
		textInfo.setMargins((byte) 10, (byte) 0,
				(byte) 10, (byte) 0);
		
		scroller.setContent(textInfo);
		addChild(header, (byte) 2);
		addChild(cmdBar, (byte) 3);
		addChild(scroller, (byte) 6, true);
		doLayout();
		
		// Lay out the text once the view has its size.
		textInfo.setTextLayout((String) strings.get("content"),
				20, true);
		// The text widget's height becomes the wrapped text height plus its top and bottom
		// margins, so scrolling covers the whole text; the width follows the scroller as sized by
		// doLayout.
		textInfo.setRect(0, 0,
				scroller.getBounds().width,
				textInfo.getTotalHeight()
						+ textInfo.getMarginTop()
						+ textInfo.getMarginBottom());
	}
	
	public final void release(Hashtable args) {
		super.release(args);
		font = null;
	}
	
	public final CommandResult onKeyRelease(
			int keyCode, int gameAction) {
		CommandResult result = super.onKeyRelease(keyCode, gameAction);
		// Key codes -6 and -7 are treated as the left and right soft keys and mapped to cmdLeft
		// and cmdRight, whatever result the superclass returned.
		if (keyCode == -7) {
			runCommand("cmdRight");
		} else if (keyCode == -6) {
			runCommand("cmdLeft");
		}
		return result;
	}
	
	public final CommandResult navigate(
			int keyCode, int gameAction) {
		CommandResult result = super.navigate(keyCode, gameAction);
		if (result != null) {
			runCommand(result.getText());
		}
		
		return result;
	}
	
	private void runCommand(String command) {
		SoundManager.player.play("/menu.wav", (byte) 1);
		if ("cmdLeft".equalsIgnoreCase(command)) {
			BaseCanvas.instance.openUrl(
					"http://www.studio.example");
		} else if ("cmdRight".equalsIgnoreCase(command)) {
			// The owner is cast to MainMenuScene, and the new menu screen gets a copy of the
			// bounds rather than sharing this screen's Rect.
			final MainMenuScene scene = (MainMenuScene) this.owner;
			scene.showScreen(new MainMenuScreen("home",
					bounds.copy()),
					(byte) 2);
		}
	}
	
	private TextFont font;
	private ImageWidget header;
	private TextWidget textInfo;
	private SoftKeyBar cmdBar;
}
