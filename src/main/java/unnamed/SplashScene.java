package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the logo for about two seconds, then the main menu. It is never activated: the canvas
 * starts on it directly.
 */
public final class SplashScene extends MenuScreen {
	private long start;
	
	public SplashScene(String name) {
		super(name, (byte) 1);
		final ImageWidget logo = new ImageWidget(bounds.copy(), "/start.png");
		logo.anchor = Graphics.HCENTER | Graphics.VCENTER;
		addChild(logo, (byte) 0);
	}
	
	public final void update() {
		final long now = System.currentTimeMillis();
		if (start == 0) {
			start = now;
		} else if (now - start >= 2000) {
			BaseCanvas.instance.nextScene = "mainscreen";
		}
	}
}
