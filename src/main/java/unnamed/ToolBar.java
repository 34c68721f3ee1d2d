/*
 * Keeps six item slots, each holding a prototype Unit and a count. takeItem hands out copies,
 * removeItem and addItem adjust the counts, and paint draws one background tile per slot with the
 * item and its count. setCounts must run first because it creates the arrays and loads the
 * background. The count in slot 5 also serves as the coin count for heavy units.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.core.Point;
import start.core.Rect;
import start.core.TextFont;

public final class ToolBar extends Widget {
	public ToolBar(Rect r) {
		super(r);
	}
	
	public final void setCounts(int[] counts) {
		background = SceneLoader.loadImage("/bg_tool.png");
		// Each slot covers a sixth of the bar width: a 240-wide bar gives 40, so a touch at x 95
		// selects slot 2.
		slotWidth = (byte) (bounds.width / 6);
		final int MAX = 6;
		slots = new Unit[MAX];
		this.counts = new int[MAX];
		
		// A zero count leaves its slot null; paint and takeItem touch a slot only when its count
		// is above zero.
		for (int i = 0; i < counts.length; ++i) {
			int count = counts[i];
			if (count == 0)
				continue;
			
			int[] centerX = new int[]{20, 60, 105, 150, 195, 225};
			int[] centerY = new int[]{20, 25, 30, 35, 40, 30};
			slots[i] = Unit.create(i,
					new Point(centerX[i], centerY[i]));
			this.counts[i] = count;
		}
	}
	
	public final int getCoins() {
		return counts[5];
	}
	
	public final void addItem(Unit item) {
		int type = item.getType();
		// A heavy item changes the slot 5 count by its type minus 5, so type 7 moves it by 2;
		// light items count in their own slot.
		if (item.isHeavy()) {
			// 5 => 0, 6 => 1, etc.
			int index = type-5;
			counts[5] += index;
		} else if (item.isLight()) {
			++counts[type];
		}
	}
	
	public final void removeItem(Unit item) {
		int type = item.getType();
		if (item.isHeavy()) {
			int index = type-5;
			counts[5] -= index;
		} else if (item.isLight()) {
			--counts[type];
		}
	}
	
	/**
	 * Returns a copy of the slot's prototype, or null when that slot is empty.
	 */
	public final Unit takeItem(int offsetX) {
		int index = offsetX/slotWidth;
		return counts[index] > 0?
				slots[index].copy(): null;
	}
	
	public final void paint(Graphics g) {
		int oldClipX = g.getClipX();
		int oldClipY = g.getClipY();
		int oldClipW = g.getClipWidth();
		int oldClipH = g.getClipHeight();
		// The clip and translation are restored at the end, so the caller's Graphics state is
		// unchanged after drawing.
		g.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
		g.translate(bounds.x, bounds.y);
		
		final int ANCHOR = Graphics.LEFT | Graphics.TOP;
		final TextFont font = MainCanvas.smallFont;
		final int bitmapWidth = background.getWidth();
		int posX = 0;
		for (int i = 0, len = counts.length; i < len; ++i) {
			g.drawImage(background, posX, 0, ANCHOR);
			
			if (counts[i] > 0) {
				Unit item = slots[i];
				item.paint(g);
				font.drawString(g, "" + counts[i],
						posX+2, 0, ANCHOR);
			}
			
			posX += bitmapWidth;
		}
		
		g.translate(-bounds.x, -bounds.y);
		g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
	}
	
	private byte slotWidth;
	private Image background;
	private Unit[] slots;
	private int[] counts;
}
