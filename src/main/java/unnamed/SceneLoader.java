package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads images, optionally keeping them in a cache shared by all callers.
 */
public final class SceneLoader {
    private static Hashtable cache = new Hashtable();

    public static Image loadImage(String path) {
        return loadImage(path, (byte) 0);
    }

    /**
     * keep 1 caches the image and returns the cached one next time; null when it cannot load.
     */
    public static Image loadImage(String path, byte keep) {
        Image image = keep == 1 ? (Image) cache.get(path) : null;
        if (image == null) {
            try {
                image = Image.createImage(path);
            } catch (Exception e) {
                return null;
            }
            if (keep == 1) {
                cache.put(path, image);
            }
        }
        return image;
    }
}
