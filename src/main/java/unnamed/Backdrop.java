/*
 * Paints a static backdrop: a sky frame and a bottom strip, a house and a windmill standing at y
 * 290, and a command-bar image below them. The constructor registers a timer with id 12 firing
 * every 100 units, and onTimer advances the windmill's blade frame on each tick. cancelTimer
 * removes that timer by the same id.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import start.core.Point;
import start.core.Rect;

public final class Backdrop extends Widget
		implements TimeListener {
	public Backdrop(Rect r) {
		super(r);
		
		background = new DialogFrame(new Rect(0, 0,
				bounds.width, 290),
				"/bg.png");
		bottom = new ImageWidget(new Rect(0,
				290 - 43, bounds.width, 43),
				"/bg_bottom.png");
		
		house = House.create(new Point(70, 290));
		house.getBuilding().setRenderFlags(0);
		windmill = Windmill.create(0, new Point(160, 290));
		windmill.getUnit().setRenderFlags(0);
		
		cmdBar = new ImageWidget(new Rect(0,
				290, bounds.width, 30),
				"/cmdbar.png");
		
		SoundManager.timers.add(
				Timer.create(12, 100,
				null, this));
	}
	
	public static void cancelTimer() {
		SoundManager.timers.cancel(12);
	}
	
	public final void paint(Graphics g) {
		background.paint(g);
		bottom.paint(g);
		house.paint(g);
		windmill.paint(g);
		
		cmdBar.paint(g);
	}
	
	public final void onTimer(int id, long time) {
		windmill.nextFrame();
	}
	
	private DialogFrame background;
	private ImageWidget bottom;
	private House house;
	private Windmill windmill;
	private ImageWidget cmdBar;
}
