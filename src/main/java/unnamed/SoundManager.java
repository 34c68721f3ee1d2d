package unnamed;

import start.core.Localization;
import start.core.SoundPlayer;

/**
 * Shared services of the program: texts, sound and the timers.
 */
public final class SoundManager {
    public static Localization localization;
    public static SoundPlayer player;
    public static AudioPlayer audio;
    public static TimerList timers = new TimerList();
}
