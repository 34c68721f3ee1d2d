package unnamed;

/**
 * Says that the network service is needed to go on. Retry asks the service again and tries the
 * game again, which the canvas lets through only once the service answers; Back goes to the menu.
 */
public final class NetworkScene extends InfoScreen {
	public NetworkScene(String name) {
		super(name, "retry", "back");
	}
	
	protected final void runCommand(boolean left) {
		if (left) {
			MainCanvas.gameState.init();
			BaseCanvas.instance.nextScene = "game";
		} else {
			BaseCanvas.instance.nextScene = "mainscreen";
		}
	}
}
