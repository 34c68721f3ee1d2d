/*
 * The first startApp builds and shows the canvas and starts a thread whose loop updates
 * transitions and paints about every 30 ms. pauseApp and later startApp calls only toggle the
 * canvas active, and destroyApp ends the loop by interrupting that thread.
 */
package start;

import javax.microedition.lcdui.Display;

import start.core.MidletBase;

import unnamed.MainCanvas;

public class StartMidlet extends MidletBase
  implements java.lang.Runnable
{
  private MainCanvas screen;
  private Thread thread;

  protected void startApp()
  {
    if (screen == null)
    {
      super.display = Display.getDisplay(this);
      this.screen = new MainCanvas(this);
      super.display.setCurrent(screen);
      
      thread = new Thread(this);
      thread.start();
    }
    else
    {
      screen.setActive(true);
    }
  }

  protected void destroyApp(boolean unconditional)
  {
    try
    {
      if (!screen.canDestroy())
        return;
        
      this.screen.pause();
      this.thread.interrupt();
    }
    catch (Exception ex)
    {
    }
  }

  protected void pauseApp()
  {
    this.screen.setActive(false);
  }

  public void run()
  {
    long currentTime = 0;
    do
    {
      currentTime = System.currentTimeMillis();
      screen.processTransitions();
      screen.paintFrame();
      // 30 ms per frame; an overrun frame gets one extra update step
      long delay;
      // Example: a 12 ms frame sleeps 18 ms; a 40 ms frame gives -10, runs one more update and
      // sleeps 20; a 70 ms frame still ends below zero and skips the sleep.
      if ((delay = 30 - (System.currentTimeMillis() - currentTime)) <= 0)
      {
        screen.processTransitions();
        delay += 30;
      }

      if (delay > 0)
      {
        try {
          Thread.sleep(delay);
        } catch (InterruptedException ex) {
          // destroyApp interrupts this thread: the loop ends.
          return;
        }
      } 
    }
    while (true);
  }
}
