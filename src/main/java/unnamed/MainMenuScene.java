package unnamed;

import java.util.Hashtable;

/**
 * The main menu: hosts one positioned screen at a time over the animated backdrop, with the
 * background music looping.
 */
public final class MainMenuScene extends MenuScreen {
	private PositionedScreen shown;
	
	public MainMenuScene(String name) {
		super(name, (byte) 1);
	}
	
	public final void build() {
		backdrop = new Backdrop(bounds);
		showScreen(new MainMenuScreen("home", bounds.copy()), (byte) 0);
	}
	
	public final void enter(Hashtable args) {
		SoundManager.player.playLooped("/bg.wav", (byte) 0, -1);
	}
	
	public final void onEnter(Hashtable params) {
		super.onEnter(params);
		SoundManager.player.stopCurrent();
	}
	
	/**
	 * Releases the screen shown and builds the new one in its place. The kind names a transition;
	 * screens change at once.
	 */
	public final void showScreen(PositionedScreen screen, byte kind) {
		if (shown == null) {
			addChild(screen, (byte) 6, true);
		} else {
			shown.release(null);
			children[0] = screen;
		}
		shown = screen;
		screen.owner = this;
		screen.build(new Hashtable());
	}
}
