/*
 * Pairs a house image with a building unit at the same point; the building is what power reaches
 * and what GameBoard checks for completion. create swallows image load failures, and paint then
 * draws nothing, the building included. update animates the building on each timer tick.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.core.Point;

public final class House extends Entity {
	public final Unit getBuilding() {
		return building;
	}
	
	public final void update() {
		building.animate();
	}
	
	public final void paint(Graphics g) {
		if (image == null)
			return;
		
		final int ANCHOR = Graphics.HCENTER | Graphics.BOTTOM;
		g.drawRegion(image,
				0, 0,
				image.getWidth(), image.getHeight(),
				0,
				location.x, location.y,
				ANCHOR);
		building.paint(g);
	}
	
	public static House create(Point position) {
		House h = new House();
		h.location = position;
		
		final byte TYPE = 1;
		h.building = Unit.create(TYPE, position);
		h.building.setRenderFlags(Graphics.HCENTER | Graphics.TOP);
		
		try {
			h.image = Image.createImage("/house.png");
		} catch (Exception ignored) {}
		
		return h;
	}
	
	private Image image;
	private Unit building;
}
