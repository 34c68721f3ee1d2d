package unnamed;

/**
 * Shown when a level is won: next level (progress was already raised) or the main menu.
 */
public final class LevelClearScreen extends InfoScreen {
	public LevelClearScreen(String name) {
		super(name, "next", "menu");
	}
}
