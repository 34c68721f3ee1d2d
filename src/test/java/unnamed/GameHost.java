package unnamed;

import java.lang.reflect.Field;

import org.junit.BeforeClass;

/**
 * Starts the game once per test JVM in MicroEmulator's headless host, at 240x320, and drives it
 * as a player does: events go through the canvas and are handled on the game's frame thread.
 */
public abstract class GameHost {
    static MainCanvas canvas;
    static Screen firstScene;

    @BeforeClass
    public static void startGame() throws Exception {
        if (canvas != null) {
            return;
        }
        org.microemu.app.Headless.main(new String[] { "--resizableDevice", "240", "320",
                "--appclassloader", "system", "start.StartMidlet" });
        for (int i = 0; i < 100 && (BaseCanvas.instance == null || BaseCanvas.instance.getCurrentScreen() == null); i++) {
            Thread.sleep(20);
        }
        canvas = (MainCanvas) BaseCanvas.instance;
        firstScene = canvas.getCurrentScreen();
    }

    /** Lets the frame thread handle what was queued. */
    static void settle() throws Exception {
        java.util.Vector events = (java.util.Vector) field(canvas, "events");
        for (int i = 0; i < 200 && !events.isEmpty(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(120);
    }

    static void key(int keyCode) throws Exception {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        settle();
    }

    static void tap(int x, int y) throws Exception {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        settle();
    }

    /** Presses at the first point, drags through the others and releases at the last. */
    static void drag(int[] xy) throws Exception {
        canvas.pointerPressed(xy[0], xy[1]);
        settle();
        for (int i = 2; i < xy.length; i += 2) {
            canvas.pointerDragged(xy[i], xy[i + 1]);
            Thread.sleep(40);
        }
        canvas.pointerReleased(xy[xy.length - 2], xy[xy.length - 1]);
        settle();
    }

    static Screen scene() {
        return canvas.getCurrentScreen();
    }

    /** Waits up to the given time for a scene of that class; returns it, or null. */
    static Screen await(Class type, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (type.isInstance(scene()) && canvas.nextScene == null) {
                return scene();
            }
        }
        return null;
    }

    /** Goes to a scene by name, as the game's own code does, and waits for it. */
    static Screen go(String name, Class type) throws InterruptedException {
        canvas.nextScene = name;
        return await(type, 3000);
    }

    static Object field(Object owner, String name) throws Exception {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
