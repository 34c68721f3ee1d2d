/*
 * Runs one puzzle level in which units taken from the toolbar are dragged onto free gear docks and
 * segment docks are turned between positions. Touch, drag and release form one gesture that shares
 * heldUnit and selectedSlot, so onTouch has to come first. After each change, refresh spreads
 * power from every windmill's unit to the other units through tryHit and then on to house
 * buildings. When every building is flagged, the listener gets code 3. Timer 9 animates powered
 * units, windmills and houses.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import start.core.DialogListener;
import start.core.MathUtil;
import start.core.Point;
import start.core.Rect;

/**
 * Puzzle board: units placed on docks carry power from windmills, and the level is complete once
 * every house building is flagged.
 */
public final class GameBoard extends BlankScreen
		implements TimeListener, DialogListener {
	/**
	 * Receives onDialogResult with code 3 when the level is complete; refresh skips the
	 * notification while this is null.
	 */
	protected DialogListener listener;
	
	public GameBoard(Rect r) {
		super(r);
	}
	
	/**
	 * Has to run before any touch or paint, since it creates the vectors and toolbar they use.
	 * Each unit already mounted on a segment dock (kind 1) goes through placeUnit, so every one of
	 * them triggers a refresh.
	 */
	public final void load(LevelLoader level) {
		selectedSlot = NONE;
		hintIndex = -1;
		hintType = -1;
		
		sky = new DialogFrame(new Rect(0, 0,
				240, 70),
				"/sky1.png");
		grass = new TiledStrip(new Rect(0, 54,
				240, 16),
				"/grass.png",
				16, 16);
		grass.applyFlags(GearConfig.flagTable);
		land = new DialogFrame(new Rect(0, 70,
				240, 170),
				"/land.png");
		
		units = new Vector();
		windmills = level.getSources();
		houses = level.getTargets();
		slots = level.getDocks();
		
		// Mount the units already placed on segment docks.
		for (int index = slots.size()-1; index >= 0; --index) {
			final Dock dock = (Dock) slots.elementAt(index);
			if (dock.getKind() != 1) {
				continue;
			}
			
			placeUnit(dock.getTarget(), index);
		}
		
		// The toolbar fills the bottom 50 pixels of the board; onTouch sends any touch inside it
		// to the toolbar instead of the units.
		toolBar = new ToolBar(new Rect(0, bounds.bottom()-50,
				bounds.width, 50));
		toolBar.setCounts(level.getGuides());
		
		SoundManager.timers.add(
				Timer.create(9, 100,
				null, this));
	}
	
	/**
	 * Scans the docks from last to first, skipping those with a negative group, and stops at the
	 * first one out of place. A gear dock (kind 0) is out of place when it is empty or its unit's
	 * level index differs from the group. A segment dock (kind 1) is out of place when its index
	 * differs from the group, and that dock is snapped to the group index as a side effect. When
	 * no dock matches, the previous hintIndex and hintType are left unchanged.
	 */
	public final void updateHints() {
		Unit support = null;
		for (int i = slots.size()-1; i >= 0; --i) {
			final Dock dock = (Dock) slots.elementAt(i);
			if (dock.getGroup() < 0) {
				continue;
			}
			
			if (dock.getKind() == 0) {
				support = dock.getTarget();
				
				if (support == null
						|| (support != null
						&& support.getLevelIndex() != dock.getGroup())) {
					// Hint the gear this dock expects.
					hintIndex = i;
					hintType = dock.getGroup();
					break;
				}
			} else if (dock.getKind() == 1
					&& dock.getGroup() != dock.getIndex()) {
				// Hint the expected position of the segment.
				hintIndex = i;
				dock.setIndex(dock.getGroup());
				hintType = dock.getTarget().getType();
				break;
			}
		}
	}
	
	/**
	 * Starts a gesture by picking heldUnit either from the toolbar or from the nearest placed
	 * unit.
	 */
	public final void onTouch(Point point) {
		// Clear state from previous gesture.
		heldUnit = null;
		
		if (toolBar.getBounds().contains(point.x, point.y)) {
			// The x offset relative to the toolbar picks its slot, and takeItem returns a copy.
			// The toolbar count drops here, and onRelease adds it back if the unit is not placed.
			heldUnit = toolBar.takeItem(point.x-toolBar.getBounds().x);
			if (heldUnit != null) {
				toolBar.removeItem(heldUnit);
				// Move to screen coordinates, held above the finger.
				heldUnit.position.x += toolBar.getBounds().x;
				heldUnit.position.y += toolBar.getBounds().y - 20;
			}
		} else {
			int nearest = -1;
			// A unit is picked only within 20 pixels, since squared distance must be at most 400.
			// For example, a unit at (100,100) and a touch at (112,116) give 144 + 256 = 400, so
			// that unit is picked.
			float distance, minimum = 1000000;
			for (int i = units.size()-1; i >= 0; --i) {
				final Unit device = (Unit) units.elementAt(i);
				if ((distance = MathUtil.distanceSquared(
						device.position, point)) <= 400
						&& distance < minimum) {
					minimum = distance;
					nearest = i;
				}
			}
			
			if (nearest >= 0) {
				heldUnit = (Unit) units.elementAt(nearest);
				if (heldUnit.getSlot() >= 0) {
					// Highlight the slot it came from.
					selectedSlot = heldUnit.getSlot();
				}
				
				// Units with an overlay stay mounted on their dock.
				if (heldUnit.hasOverlay() == false) {
					// Detach from its dock; it is placed again on release.
					if (heldUnit.getSlot() >= 0) {
						final Dock dock = (Dock) slots.elementAt(heldUnit.getSlot());
						dock.setTarget(null);
					}
					// A unit without an overlay is lifted off the board: its dock is cleared, its
					// slot reset and it leaves units. The refresh then drops any power that passed
					// through it.
					heldUnit.setSlot(-1);
					units.removeElement(heldUnit);
					refresh();
				}
				
				// Hold above the finger.
				heldUnit.position.y -= 20;
			}
		}
		
		// Picking up anything clears the current hint.
		if (heldUnit != null) {
			hintIndex = -1;
			hintType = -1;
		}
	}
	
	/**
	 * Units with an overlay on a segment dock are not moved. Instead, their position offset by
	 * left and top is handed to the dock to choose its nearest index. Free units follow the drag
	 * by dx and dy.
	 */
	public final void onDrag(int left, int top,
			int dx, int dy) {
		if (heldUnit == null)
			return;
		
		// Only a copy of the position is translated, so the unit itself stays where it is.
		if (heldUnit.hasOverlay() && heldUnit.slot >= 0) {
			// Move the segment to the position nearest the drag.
			final Dock dock = ((Dock) slots.elementAt(heldUnit.slot));
			if (dock.getKind() == 1) {
				final Point h = heldUnit.position.copy();
				h.translate(left, top);
				dock.selectNearestIndex(h);
			}
		} else if (heldUnit.hasOverlay() == false) {
			// After moving, selectedSlot is recomputed as the nearest empty, active gear dock
			// within 20 pixels, or -1 if none qualifies.
			heldUnit.position.translate(dx, dy);
			
			final Point p = heldUnit.position;
			float minimum = 1000000, distance;
			selectedSlot = -1;
			for (int i = slots.size()-1; i >= 0; --i) {
				final Dock dock = (Dock) slots.elementAt(i);
				if (dock.getKind() != 0) {
					continue;
				}
				if (dock.getTarget() != null) {
					continue;
				}
				
				final Point d = dock.position;
				if (dock.getActive() == false) {
					continue;
				}
				
				distance = MathUtil.distanceSquared(d, p);
				// Within 20 pixels.
				if (distance < minimum && distance <= 400){
					minimum = distance;
					selectedSlot = i;
				}
			}
		}
	}
	
	/**
	 * Ends a gesture. A segment dock advances its target and refreshes. A free unit is placed on
	 * selectedSlot if that dock is still an empty gear dock within reach; otherwise it goes back
	 * to the toolbar.
	 */
	public final void onRelease() {
		if (heldUnit == null)
			return;
		
		if (heldUnit.hasOverlay() && heldUnit.getSlot() >= 0) {
			final Dock dock = ((Dock) slots.elementAt(heldUnit.slot));
			if (dock.getKind() == 1) {
				dock.advanceTarget();
				// Do active correctness checks.
				refresh();
			}
		} else if (heldUnit.hasOverlay() == false) {
			boolean isPlaced = false;
			
			// Do not match against selectedSlot initial value.
			if (selectedSlot >= 0) {
				final Dock slot =
						(Dock) slots.elementAt(selectedSlot);
				if (slot.getKind() == 0
						&& slot.getTarget() == null
						&& slot.isWithinReach(heldUnit.position)) {
					// Verify hit and place item.
					isPlaced = true;
					
					// Light and heavy units are placed at once. A middle unit opens a GearDialog
					// holding the coin count and the remembered slot, and placement waits for
					// onDialogResult. isPlaced is already true in both cases, so the unit is not
					// returned to the toolbar.
					if (heldUnit.isLight()
							|| heldUnit.isHeavy()) {
						placeUnit(heldUnit, selectedSlot);
					} else if (heldUnit.isMiddle()) {
						final GearDialog dialog =
								new GearDialog(BaseCanvas.instance.getCurrentScreen(),
								"dlgIronGears", new Rect(0,
								bounds.center().y-50,
								bounds.width,
								100),
								toolBar.getCoins());
						dialog.initContent();
						dialog.setListener(this);
						// Remember the slot while the dialog is open.
						dialog.setSelected(selectedSlot);
						BaseCanvas.instance.getCurrentScreen().showDialog(dialog);
					}
				}
			}
			selectedSlot = NONE;
			
			if (isPlaced == false) {
				// Return item.
				toolBar.addItem(heldUnit);
			}
		}
		
		heldUnit = null;
	}
	
	/**
	 * The unit gets a copy of the dock position, so moving the unit later leaves the dock where it
	 * is. A refresh follows every placement.
	 */
	private void placeUnit(Unit unit, int index) {
		units.addElement(unit);
		unit.setSlot(index);
		
		final Dock dock = (Dock) slots.elementAt(index);
		dock.setTarget(unit);
		unit.position = dock.position.copy();
		refresh();
	}
	
	/**
	 * Rebuilds power from scratch: flags on all buildings and units are cleared first, so nothing
	 * stays powered from an earlier layout.
	 */
	private void refresh() {
		// Clear all state.
		for (int i = houses.size()-1; i >= 0; --i) {
			((House) houses.elementAt(i)).getBuilding().clearFlags();
		}
		for (int i = units.size()-1; i >= 0; --i) {
			((Unit) units.elementAt(i)).clearFlags();
		}
		
		// Propagate power from the windmills.
		final Vector active = new Vector(), pending = new Vector();
		// active and pending are shared across all windmills. A unit reached from one windmill is
		// therefore not tested again for the next, while active keeps growing.
		for (int i = units.size()-1; i >= 0; --i) {
			pending.addElement(units.elementAt(i));
		}
		
		// Collect every unit connected to every source.
		for (int i = windmills.size()-1; i >= 0; --i) {
			active.addElement(
					((Windmill) windmills.elementAt(i)).getUnit());
			collectConnected(active, pending);
		}
		
		updateHouses();
		if (isComplete() && listener != null)
			listener.onDialogResult(this, 3);
	}
	
	/**
	 * Repeats passes until a pass adds nothing. Each pass tests every active unit against every
	 * pending one with tryHit, then moves the hit units from pending to active. For example, if
	 * windmill W hits A and A hits B, pass one adds A, pass two adds B and pass three ends the
	 * loop.
	 */
	private void collectConnected(Vector active, Vector pending) {
		while (true) {
			final Vector addedQueue = new Vector();
			for (int i = active.size()-1; i >= 0; --i) {
				final Unit activeDevice = (Unit) active.elementAt(i);
				for (int j = pending.size()-1; j >= 0; --j) {
					final Unit inactiveDevice
							= (Unit) pending.elementAt(j);
					if (activeDevice.tryHit(inactiveDevice)) {
						addedQueue.addElement(inactiveDevice);
					}
				}
			}
			if (addedQueue.size() > 0) {
				for (int i = 0; i < addedQueue.size(); ++i) {
					final Unit added = (Unit) addedQueue.elementAt(i);
					active.addElement(added);
					pending.removeElement(added);
				}
			} else {
				break;
			}
		}
	}
	
	/**
	 * Every unit whose flag is set calls tryHit on every house building; isComplete then reads the
	 * buildings' flags.
	 */
	private void updateHouses() {
		for (int i = houses.size()-1; i >= 0; --i) {
			final Unit building = ((House) houses.elementAt(i))
					.getBuilding();
			for (int j = units.size()-1; j >= 0; --j){
				final Unit unit = (Unit) units.elementAt(j);
				if (unit.hasFlag()) {
					unit.tryHit(building);
				}
			}
		}
	}
	
	/**
	 * True when every building is flagged, which includes the case of no houses at all.
	 */
	private boolean isComplete() {
		for (int i = houses.size()-1; i >= 0; --i) {
			Unit building = ((House) houses.elementAt(i)).getBuilding();
			if (building.hasFlag() == false) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Docks are drawn before units, while the selected dock and the hint are drawn after them so
	 * they appear on top.
	 */
	public final void paint(Graphics g) {
		super.paint(g);
		
		sky.paint(g);
		land.paint(g);
		for (int i = windmills.size()-1; i >= 0; --i) {
			((Windmill) windmills.elementAt(i)).paint(g);
		}
		for (int i = houses.size()-1; i >= 0; --i) {
			((House) houses.elementAt(i)).paint(g);
		}
		grass.paint(g);
		for (int i = slots.size()-1; i >= 0; --i) {
			final Dock slot = (Dock) slots.elementAt(i);
			// The selected dock is drawn highlighted later.
			if (i == selectedSlot) {
				continue;
			}
			slot.paint(g);
		}
		
		toolBar.paint(g);
		for (int i = 0, len = units.size(); i < len; ++i) {
			final Unit device = (Unit) units.elementAt(i);
			if (device == null) {
				continue;
			}
			device.paint(g);
		}
		
		if (heldUnit != null) {
			heldUnit.paint(g); // On top of gear slot.
		}
		
		if (selectedSlot >= 0) {
			final Dock slot =
					(Dock) slots.elementAt(selectedSlot);
			slot.paint(g, true);
		}
		
		// The hint circle uses the radius of gear type hintType and a box twice that size. For
		// example, radius 12 draws a 24 by 24 arc box starting 12 pixels left of and above the
		// centre.
		if (hintIndex >= 0 || hintType >= 0) {
			final Dock dock = ((Dock) slots.elementAt(hintIndex));
			
			dock.paint(g, true);
			final int radius = GearConfig.gearTypes[hintType].radius;
			g.setColor(0x999999);
			// Segment docks use their current point.
			Point c = dock.position;
			if (dock.getKind() == 1) {
				c = dock.currentPoint();
			}
			g.drawArc(c.x-radius, c.y-radius,
					radius << 1, radius << 1,
					0, 360);
		}
	}
	
	/**
	 * Timer 9 animates only the flagged units, and every windmill and house.
	 */
	public final void onTimer(int id, long time) {
		switch (id) {
			case 9:
				for (int i = units.size()-1; i >= 0; --i) {
					final Unit unit = (Unit) units.elementAt(i);
					if (unit != null && unit.hasFlag()) {
						unit.animate();
					}
				}
				for (int i = windmills.size()-1; i >= 0; --i) {
					final Windmill windmill = (Windmill) windmills.elementAt(i);
					windmill.nextFrame();
				}
				for (int i = houses.size()-1; i >= 0; --i) {
					final House house = (House) houses.elementAt(i);
					house.update();
				}
				break;
		}
	}
	
	/**
	 * Codes 8, -5 and -6 place the dialog's current choice on the remembered slot, remove that
	 * choice from the toolbar counts and close the dialog. Code -7 only closes it.
	 */
	public final void onDialogResult(Object source, int code) {
		final CommandResult result = (CommandResult) source;
		String name = result.getText();
		if (name == "dlgIronGears") {
			if (code == 8
					|| code == -5
					|| code == -6) {
				final GearDialog dialog = (GearDialog) source;
				Unit picked = dialog.getCurrentChoice();
				placeUnit(picked, dialog.getSelected());
				toolBar.removeItem(picked);
				BaseCanvas.instance.getCurrentScreen().closeDialog();
			} else if (code == -7) {
				BaseCanvas.instance.getCurrentScreen().closeDialog();
			}
		}
	}
	
	/**
	 * Marks that no dock is selected.
	 */
	private static final int NONE = -1;
	private Vector units;
	private Vector windmills;
	private Vector slots;
	private Vector houses;
	private DialogFrame sky;
	private TiledStrip grass;
	private DialogFrame land;
	private ToolBar toolBar;
	/**
	 * Index into slots of the dock highlighted during a drag, or NONE.
	 */
	private int selectedSlot;
	private Unit heldUnit;
	/**
	 * Dock index and gear type for the hint; -1 when no hint is shown.
	 */
	private int hintIndex;
	private int hintType;
}
