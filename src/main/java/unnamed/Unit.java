/*
 * Models one gear: its type indexes GearConfig.gearTypes for image, size and radius, the radius
 * drives hit tests and meshing, and flags mark whether and which way it turns. tryHit passes a
 * turning gear's motion to a meshing neighbour, animate steps the frame in the matching direction,
 * and paint builds the gear from four rotated copies of one quarter sprite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import start.core.MathUtil;
import start.core.Point;

public final class Unit extends Sprite {

    private byte  flag = 0;
    protected int    slot;
    private Image  overlay;
    private byte   type;
    private Image  sprite;
    private int    renderFlags;
    private int    radius;
    /**
     * Turning direction, 1 or 0x10. setFlag ORs bits in, so setting both gives 0x11, which hasFlag
     * treats as not turning until clearFlags resets it.
     */
    private byte   flags;

    public Unit() {
        slot = -1;
        renderFlags = 0x1111;
    }

    /**
     * The duplicate shares the images, and its position comes from position.copy().
     */
    public final Unit copy() {
        Unit dup = new Unit();
        dup.frame = frame;
        dup.position = position.copy();
        dup.type = type;
        dup.sprite = sprite;
        dup.renderFlags = renderFlags;
        dup.radius = radius;
        dup.flag = flag;
        dup.slot = slot;
        dup.flags = flags;
        dup.overlay = overlay;
        return dup;
    }

    public final boolean hasOverlay() {
        return this.overlay != null;
    }

    public final int getSlot() { return this.slot; }
    public final void setSlot(int slot) { this.slot = slot; }

    public final void clearFlags() { this.flags = 0; }
    public final void setFlag(boolean isSource) { this.flags |= (byte)(isSource ? 1 : 0x10); }
    public final boolean hasFlag() {
        return (this.flags == 1) || (this.flags == 0x10);
    }

    public final void setRenderFlags(int flags) { this.renderFlags = flags; }

    public final byte getType() { return this.type; }
    public final boolean isLight() { return this.type < 5; }
    public final boolean isMiddle() { return this.type == 5; }
    public final boolean isHeavy() { return this.type > 5; }

    /**
     * Light types map to themselves, type 5 to 0 and heavy types to type minus 6, so type 8 gives
     * 2.
     */
    public final int getLevelIndex() {
        if (this.type < 5) return this.type;
        return this.type > 5 ? this.type - 5 - 1 : 0;
    }

    public final boolean isInside(Point p) {
        return MathUtil.distanceSquared(position, p) <= radius * radius;
    }

    /**
     * Two gears mesh when the gap between their rims is within 2 pixels either way: radii 10 and
     * 12 at distance 21 give a diff of 1. Only a turning gear passes motion on, and the other one
     * gets the opposite direction.
     */
    public final boolean tryHit(Unit other) {
        double dist = MathUtil.distance(position, other.position);
        double diff = (radius + other.radius) - dist;
        if (Math.abs(diff) <= 2.0 && hasFlag()) {
            other.setFlag(flags != 1);
            return true;
        }
        return false;
    }

    public final void animate() {
        // Direction 1 counts frames up from 0 to 3; any other value counts down, and both wrap.
        if (flags == 1) {
            frame++;
            if (frame >= 4) frame = 0;
        } else {
            frame--;
            if (frame < 0) frame = 3;
        }
    }

    public final void paint(Graphics g) {
        if (sprite == null) return;
        GearSpec spec = GearConfig.gearTypes[type];
        // Type 5 is drawn as one centred cell without animation.
        if (isMiddle()) {
            g.drawRegion(sprite, 0, 0, spec.size, spec.size, 0, position.x, position.y, 3);
        } else {
            // Each renderFlags digit enables one quarter: untransformed, the cell's bottom-right
            // corner sits at position, and the 90, 180 and 270 degree rotations fill the other
            // three, so the default 0x1111 draws the whole gear. Frames are sz wide and used only
            // while turning.
            int sz = spec.size;
            int sx = hasFlag() ? frame * sz : 0;
            if ((renderFlags & 0x1000) != 0)
                g.drawRegion(sprite, sx, 0, sz, sz, 0, position.x, position.y, 40);
            if ((renderFlags & 0x100) != 0)
                g.drawRegion(sprite, sx, 0, sz, sz, 5, position.x, position.y, 36);
            if ((renderFlags & 0x10) != 0)
                g.drawRegion(sprite, sx, 0, sz, sz, 3, position.x, position.y, 20);
            if ((renderFlags & 1) != 0)
                g.drawRegion(sprite, sx, 0, sz, sz, 6, position.x, position.y, 24);
            // The overlay is the 10 pixel cell at x 40 of the dock image, centred on the gear.
            if (overlay != null)
                g.drawRegion(overlay, 40, 0, 10, 10, 0, position.x, position.y, 3);
        }
    }

    public static Unit create(int typeId, Point loc) {
        return create(typeId, loc, false);
    }

    public static Unit create(int typeId, Point loc, boolean withOverlay) {
        Unit u = new Unit();
        GearSpec spec = GearConfig.gearTypes[typeId];
        u.type = (byte) typeId;
        u.sprite = SceneLoader.loadImage(spec.imagePath, (byte) 1);
        u.radius = spec.radius;
        u.position = loc;
        if (withOverlay)
            u.overlay = SceneLoader.loadImage("/dock.png", (byte) 1);
        return u;
    }
}
