/*
 * Keeps user preferences and progress in memory and stores them through Storage as one
 * '|'-separated text record named "setting". The constructor sets defaults and then replaces them
 * with as many fields as the stored record holds, in the order that save writes. Every setter and
 * reset writes the whole record and returns what Storage.write returns. unlockLevel does not write
 * when nothing changes.
 */
package unnamed;

import java.util.Vector;

public final class Settings
{
    private boolean sawIntro;
    private int highScore;
    private int maxLevel;
    private int language;
    private int soundOn;
    private int sfxLevel;
    private byte tutorialDone;
    private int difficulty;
    private long timestamp;
    
    public Settings() {
        this.timestamp = 0L;
        this.maxLevel = 1;
        this.language = 0;
        this.soundOn = 1;
        this.sfxLevel = 1;
        this.tutorialDone = 0;
        this.difficulty = 3;
        // A missing or empty record keeps all the defaults. Fields are read by position, so a
        // record of six fields fills language through maxLevel and leaves the rest at default. A
        // non-numeric field makes parseInt throw out of the constructor.
        final byte[] record = Storage.read("setting");
        final String s = (record == null) ? null : new String(record);
        if (s == null || s.length() == 0) {
            return;
        }
        final Vector split = StringUtil.split(s, '|');
        final int size = split.size();
        if (size > 0) {
            this.language = Integer.parseInt((String)split.elementAt(0));
        }
        if (size > 1) {
            this.soundOn = Integer.parseInt((String)split.elementAt(1));
        }
        if (size > 2) {
            this.sfxLevel = Integer.parseInt((String)split.elementAt(2));
        }
        if (size > 3) {
            this.tutorialDone = (byte)Integer.parseInt((String)split.elementAt(3));
        }
        if (size > 4) {
            this.difficulty = Integer.parseInt((String)split.elementAt(4));
        }
        if (size > 5) {
            this.maxLevel = Integer.parseInt((String)split.elementAt(5));
        }
        // A stored maxLevel of 0 or less becomes 1, the same as the default.
        if (this.maxLevel <= 0) {
            this.maxLevel = 1;
        }
        if (size > 6) {
            this.timestamp = Long.parseLong((String)split.elementAt(6));
        }
        if (size > 7) {
            // Only the exact text "1" counts as true, which matches the '1' or '0' that save
            // writes.
            this.sawIntro = split.elementAt(7).equals("1");
        }
        if (size > 8) {
            this.highScore = Integer.parseInt((String)split.elementAt(8));
        }
    }
    
    /**
     * Resets only the level, tutorial and difficulty fields; language, sound, timestamp, intro
     * flag and high score are kept.
     */
    public final void reset() {
        this.maxLevel = 1;
        this.tutorialDone = 0;
        this.difficulty = 3;
        this.save();
    }
    
    public final long getTimestamp() {
        return this.timestamp;
    }
    
    public final boolean setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
        return this.save();
    }
    
    public final boolean isSawIntro() {
        return this.sawIntro;
    }
    
    public final boolean setSawIntro(final boolean sawIntro) {
        this.sawIntro = sawIntro;
        return this.save();
    }
    
    public final int getHighScore() {
        return this.highScore;
    }
    
    public final boolean setHighScore(final int highScore) {
        this.highScore = highScore;
        return this.save();
    }
    
    /**
     * Any stored code other than 0 reads as "vn"; setLanguage stores 1 only for exactly "vn".
     */
    public final String getLanguage() {
        if (this.language == 0) {
            return "en";
        }
        return "vn";
    }
    
    public final boolean setLanguage(final String language) {
        this.language = ("vn".equals(language) ? 1 : 0);
        return this.save();
    }
    
    public final boolean isSoundOn() {
        return this.soundOn != 0;
    }
    
    public final boolean setSoundOn(final boolean on) {
        this.soundOn = (on ? 1 : 0);
        return this.save();
    }
    
    public final boolean isTutorialDone() {
        return this.tutorialDone != 0;
    }
    
    public final boolean markTutorialDone(final boolean b) {
        this.tutorialDone = (byte)1;
        return this.save();
    }
    
    public final int getDifficulty() {
        return this.difficulty;
    }
    
    public final boolean setDifficulty(final int difficulty) {
        this.difficulty = difficulty;
        return this.save();
    }
    
    public final int getMaxLevel() {
        return this.maxLevel;
    }
    
    /**
     * Only raises the level: with 5 stored, unlocking 3 keeps 5 and returns true without writing.
     */
    public final boolean unlockLevel(final int maxLevel) {
        if (maxLevel > this.maxLevel) {
            this.maxLevel = maxLevel;
            return this.save();
        }
        return true;
    }
    
    /**
     * The field order must match the constructor's parse order: language, sound, sfx level,
     * tutorial, difficulty, max level, timestamp, intro flag, high score.
     */
    private boolean save() {
        return Storage.write("setting", (this.language + "|" + this.soundOn + "|" + this.sfxLevel + "|" + this.tutorialDone + "|" + this.difficulty + "|" + this.maxLevel + "|" + this.timestamp + "|" + (this.sawIntro ? '1' : '0') + "|" + this.highScore).getBytes());
    }
}
