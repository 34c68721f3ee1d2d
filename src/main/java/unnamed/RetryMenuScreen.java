package unnamed;

/**
 * Shown when the player gives up: play the level again or go to the main menu.
 */
public final class RetryMenuScreen extends InfoScreen {
	public RetryMenuScreen(String name) {
		super(name, "retry", "menu");
	}
}
