/*
 * Builds the title screen: header text, a soft-key bar, an ad view, scrolling note text and a
 * Backdrop. After layout, the note is sized to its wrapped height. Key releases and navigation
 * results both go to runCommand. The right soft key sets nextScene to game, and so does the left
 * one when the ad controller is ready. Otherwise the left key shows a failure dialog with one
 * close command.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import start.core.Rect;
import start.core.TextFont;

public final class StartScreen extends MenuScreen {
	public StartScreen(String name) {
		super(name, (byte) 1);
	}
	
	public final void build() {
		header = new TextWidget("header",
				new Rect(0, 0, bounds.width, 40), MainCanvas.largeFont);
		header.setText((String) strings.get("title"),
				Graphics.VCENTER | Graphics.HCENTER);
		addChild(header, (byte) 2);
		
		cmdBar = new SoftKeyBar("cmdbar",
				new Rect(0, 0, bounds.width, 30));
		cmdBar.createChildren();
		cmdBar.setLabels((String) strings.get("cmd_left"),
				"",
				(String) strings.get("cmd_right"));
		addChild(cmdBar, (byte) 3, true);
		
		ads = new AdView("ads",
				new Rect(0, 0, bounds.width, 40));
		addChild(ads, (byte) 3);
		
		font = TextFont.create("/fontsmall_black.png",
				0xFFFF0000);
		final ScrollView scroller = new ScrollView("viewCenter",
				new Rect(0, 0, bounds.width, bounds.height));
		textInfo = new TextWidget("textInfo",
				new Rect(0, 0, bounds.width, bounds.height),
				font);
		
		scroller.setContent(textInfo);
		addChild(scroller, (byte) 6);
		// Backdrop is created with this screen's bounds but not added as a child; its constructor
		// starts timer 12.
		backdrop = new Backdrop(bounds);
		
		doLayout();
		// Lay out the text once the view has its size.
		textInfo.setTextLayout((String) strings.get("note"),
				Graphics.TOP | Graphics.HCENTER, true);
		textInfo.setRect(0, 0,
				scroller.getBounds().width,
				textInfo.getTotalHeight()
						+ textInfo.getMarginTop()
						+ textInfo.getMarginBottom());
	}
	
	/**
	 * The ad view is shown on each entry, after the superclass has entered.
	 */
	public final void enter(Hashtable args) {
		super.enter(args);
		font = null;
		ads.show();
	}
	
	public final CommandResult onKeyRelease(int keyCode, int gameAction) {
		CommandResult result = super.onKeyRelease(keyCode, gameAction);
		if (result != null) {
			runCommand(result.getText());
		}
		return result;
	}
	
	public final CommandResult navigate(int keyCode, int gameAction) {
		CommandResult result = super.navigate(keyCode, gameAction);
		if (result != null) {
			runCommand(result.getText());
		}
		
		return result;
	}
	
	private void runCommand(String command) {
		// The canvas is cast to MainCanvas to reach its ad controller.
		final MainCanvas parent = (MainCanvas) BaseCanvas.instance;
		if (command.equalsIgnoreCase("cmdRight")) {
			BaseCanvas.instance.nextScene = "game";
		} else if (command.equalsIgnoreCase("cmdLeft")) {
			if (parent.adController.isReady()) {
				BaseCanvas.instance.nextScene = "game";
			} else {
				// The dialog is 200 pixels tall and starts at one twenty-fourth of the screen
				// height; a 320-pixel screen puts it at y 13. Only its middle command is labelled.
				final MessageDialog dialog =
						MainCanvas.createMessageDialog(this,
						"dlgMsgFail", new Rect(0,
						bounds.height/24, bounds.width, 200),
						(String) strings.get("dlg_msg_fail"));
				dialog.setCommands(null,
						(String) strings.get("dlg_cmd_close"),
						null);
				showDialog(dialog);
			}
		}
	}
	
	private AdView ads;
	private TextFont font;
	private TextWidget header;
	private TextWidget textInfo;
	private SoftKeyBar cmdBar;
}
