/*
 * Serves as a power source: a windmill image with a four-frame blade animation, plus a unit
 * created with its flag set, which GameBoard uses as the start of power propagation. create picks
 * the body, blades and blade offset for type 1, type 2 or any other value. Load failures are
 * swallowed, and paint then draws nothing. nextFrame advances the blade frame and animates the
 * unit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.core.Point;
import start.core.Rect;

public final class Windmill extends Entity {
	public final Unit getUnit() {
		return unit;
	}
	
	public final void nextFrame() {
		// The frame cycles 0, 1, 2, 3 and then back to 0.
		frame = (byte) (frame+1);
		if (frame >= 4) {
			frame = 0;
		}
		unit.animate();
	}
	
	public final void paint(Graphics g) {
		if (blades == null || body == null)
			return;
		
		final int ANCHOR = Graphics.HCENTER | Graphics.BOTTOM;
		g.drawRegion(body,
				0, 0,
				body.getWidth(), body.getHeight(),
				0,
				location.x, location.y,
				ANCHOR);
		
		// Frame f uses the 25 by 25 cell at x f*25 of the blade sheet; frame 3 starts at x 75. The
		// cell is drawn four times with transforms 0, 5, 3 and 6 around the top of the body, using
		// the blade offset.
		final int size = 25,
				x = frame*size, y = 0;
		final Point base = new Point(location.x, location.y - body.getHeight());
		DrawUtil.drawTransformed(g, base, position, blades, new Rect(x, y,
				25, 25), 0);
		DrawUtil.drawTransformed(g, base, position, blades, new Rect(x, y,
				25, 25), 5);
		DrawUtil.drawTransformed(g, base, position, blades, new Rect(x, y,
				25, 25), 3);
		DrawUtil.drawTransformed(g, base, position, blades, new Rect(x, y,
				25, 25), 6);
		unit.paint(g);
	}
	
	public static Windmill create(int type, Point position) {
		Windmill windmill = new Windmill();
		windmill.location = position;
		
		windmill.unit = Unit.create(
				1, position);
		windmill.unit.setRenderFlags(
				Graphics.HCENTER | Graphics.TOP);
		windmill.unit.setFlag(true);
		
		try {
			if (type == 1) {
				windmill.body = Image.createImage("/windmillA2.png");
				windmill.blades = Image.createImage("/windmillX2.png");
				windmill.position = GearConfig.defaultOffsetB;
			} else if (type == 2) {
				windmill.body = Image.createImage("/windmillA3.png");
				windmill.blades = Image.createImage("/windmillX3.png");
				windmill.position = GearConfig.defaultOffsetC;
			} else {
				windmill.body = Image.createImage("/windmillA1.png");
				windmill.blades = Image.createImage("/windmillX1.png");
				windmill.position = GearConfig.defaultOffsetA;
			}
		} catch (Exception ignored) {}
		
		return windmill;
	}
	
	private Image blades, body;
	private Point position;
	private Unit unit;
	private byte frame = 0;
}
