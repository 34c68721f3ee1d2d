/*
 * Holds static tables that are built once when the class loads. There are eleven GearSpec entries,
 * each an image resource path with two integers, plus a fixed integer table and three Point
 * offsets of (5, 20). Entries 6 to 10 repeat the numbers of entries 0 to 4 with "c" image
 * variants, and entry 5 has its own pair.
 */
package unnamed;

import start.core.Point;

public final class GearConfig
{
    public static final int[] flagTable;
    /**
     * Sized to eleven; the static block fills every slot, so no entry is null after the class
     * loads.
     */
    public static final GearSpec[] gearTypes = new GearSpec[11];
    public static final Point defaultOffsetA = new Point(5, 20);
    public static final Point defaultOffsetB = new Point(5, 20);
    public static final Point defaultOffsetC = new Point(5, 20);
    
    static {
        flagTable = new int[] { 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0 };
        GearConfig.gearTypes[0] = new GearSpec("/gear1.png", 10, 8);
        GearConfig.gearTypes[1] = new GearSpec("/gear2.png", 15, 13);
        GearConfig.gearTypes[2] = new GearSpec("/gear3.png", 20, 18);
        GearConfig.gearTypes[3] = new GearSpec("/gear4.png", 25, 23);
        GearConfig.gearTypes[4] = new GearSpec("/gear5.png", 30, 28);
        GearConfig.gearTypes[5] = new GearSpec("/cgear.png", 40, 18);
        GearConfig.gearTypes[6] = new GearSpec("/gear1c.png", 10, 8);
        GearConfig.gearTypes[7] = new GearSpec("/gear2c.png", 15, 13);
        GearConfig.gearTypes[8] = new GearSpec("/gear3c.png", 20, 18);
        GearConfig.gearTypes[9] = new GearSpec("/gear4c.png", 25, 23);
        GearConfig.gearTypes[10] = new GearSpec("/gear5c.png", 30, 28);
    }
}
