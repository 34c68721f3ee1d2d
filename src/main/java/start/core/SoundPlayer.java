/*
 * Caches realized and prefetched Players by resource path and plays one at a time through current.
 * A file must go through load first, since play ignores paths not in the cache. setState stops the
 * current Player or restarts one that loops without end, and the type argument decides whether a
 * new request may cut off a Player still running.
 */
package start.core;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import unnamed.MainCanvas;

public class SoundPlayer
  implements PlayerListener
{
  private byte state;
  private Hashtable players = new Hashtable();

  private long lastPlayTime = 0L;

  private boolean enabled = true;

  private byte reservedType = 0;

  private boolean reservedFlag = false;

  private Player current;

  private int loopCount = 1;

  public SoundPlayer()
  {
    this.state = 1;

    enabled = MainCanvas.settings.isSoundOn();
  }

  public final void stop()
  {
    setState(0);
  }

  public final boolean isEnabled()
  {
    return this.enabled;
  }

  public final void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public final void setState(int state)
  {
    this.state = (byte)state;
    if ((this.state == 2) || (this.state == 0)) {
      stopCurrent(); return;
    }
    // Only a Player given loop count -1, which MMAPI treats as looping without end, is restarted;
    // stop left it at its media time, so it resumes from there.
    if ((this.state == 1) && 
      (this.current != null) && (this.loopCount == -1)) {
      try {
        current.start();
      } catch (Exception ex) {
      }
    }
  }

  public final void stopCurrent()
  {
    if ((current != null) && (current.getState() == Player.STARTED)) {
      try {
        this.current.stop(); } catch (Exception ex) {
      }
    }
  }

  public final void play(String file, byte type)
  {
    playLooped(file, type, 1);
  }

  public final void playLooped(String file, byte type, int loops)
  {
    if (!this.enabled) {
      return;
    }
    try {
      if ((this.current != null) && 
        (this.current.getState() == Player.STARTED)) {
        // While a Player is running, a negative type never interrupts it, type 0 interrupts only
        // 250 ms or more after the last start, and positive types always do; abs also treats a
        // clock set backwards as recent.
        if (type < 0) return;
        if ((type == 0) && 
          (Math.abs(System.currentTimeMillis() - this.lastPlayTime) < 250L)) {
          return;
        }
      }
      // loopCount is set before the cache check, so even an unloaded file changes whether
      // setState(1) restarts the current Player.
      this.loopCount = loops;
      if (!this.players.containsKey(file)) return;
      stopCurrent();
      try
      {
        this.lastPlayTime = System.currentTimeMillis(); this.current = ((Player)this.players.get(file)); this.current.setLoopCount(this.loopCount); this.current.start();
      } catch (Exception ex) {
      }
    }
    catch (Exception ex) {
    }
  }

  public final boolean load(String file)
  {
    boolean loaded = false;
    Player player;
    if ((player = (Player)this.players.get(file)) == null)
      try
      {
        InputStream is = SoundPlayer.class.getResourceAsStream(file);
        // Any extension other than wav, mid or mp3 leaves player null, so nothing is cached and
        // false is returned.
        if (file.endsWith("wav"))
          player = Manager.createPlayer(is, "audio/x-wav");
        else if (file.endsWith("mid")) {
          player = Manager.createPlayer(is, "audio/midi");
        }
        else if (file.endsWith("mp3")) player = Manager.createPlayer(is, "audio/mpeg");
        if (player != null)
        {
          player.realize();
          player.prefetch();
          this.players.put(file, player);
          loaded = true;
        }
      }
      catch (Exception ex) {}
    else {
      loaded = true;
    }
    return loaded;
  }

  public void playerUpdate(Player s, String event, Object eventData)
  {
    if (s == null) return;
  }
}
