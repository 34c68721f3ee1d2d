/*
 * Runs registered tasks on its own thread, one pass through all of them about every 20 ms. The
 * state decides what happens: 1 runs the tasks, 0 ends the loop and any other value just sleeps;
 * stop sets 0 and waits for the thread to finish.
 */
package unnamed;

import java.util.Vector;

public final class TaskRunner implements Runnable {

    private Thread thread;
    private volatile int state;
    private Vector tasks = new Vector();

    public TaskRunner() {
        state  = 1;
        thread = new Thread(this);
        thread.start();
    }

    public final void stop() {
        state = 0;
        try {
            thread.join();
        } catch (Exception e) {}
    }

    public final void setState(int s) {
        state = s;
    }

    public final void addTask(Runnable task) {
        tasks.addElement(task);
    }

    public final void run() {
        while (state != 0) {
            if (state == 1) {
                for (int i = 0, n = tasks.size(); i < n; i++)
                    ((Runnable) tasks.elementAt(i)).run();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {}
        }
    }
}
