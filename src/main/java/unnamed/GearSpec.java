package unnamed;

/**
 * One gear type: its image strip, frame size and radius.
 */
public final class GearSpec {
    public String imagePath;
    public int size;
    public int radius;

    public GearSpec(String imagePath, int size, int radius) {
        this.imagePath = imagePath;
        this.size = size;
        this.radius = radius;
    }
}
