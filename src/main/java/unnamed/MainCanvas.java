/*
 * Runs the app's top-level lifecycle. The constructor loads fonts, settings, localization, sounds
 * and a SceneManager, registers the manager with a TaskRunner, and starts on a splash scene.
 * processTransitions turns a pending scene name into a new Screen, sometimes redirecting a "game"
 * request to a network or ad scene. paintFrame draws the current scene. onEvent takes status
 * changes from the SceneManager and writes scores and timestamps into Settings. The static fonts,
 * settings and gameState are shared with other classes, such as MessageDialog.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import start.core.EventListener;
import start.core.Localization;
import start.core.MidletBase;
import start.core.Rect;
import start.core.SoundPlayer;
import start.core.TextFont;

public final class MainCanvas extends BaseCanvas implements EventListener
{
    private static String pendingName;
    public static TextFont largeFont;
    public static TextFont smallFont;
    public static Settings settings;
    public static SceneManager gameState;
    private TaskRunner taskRunner;
    public AdController adController;
    /**
     * Last status read from gameState in onEvent; it starts at 0, and while it stays 0 a "game"
     * request at progress 4 or more is redirected to "opennetwork".
     */
    private int gameStatus;
    private int progress;
    
    public MainCanvas(final MidletBase base) {
        super(base);
        this.gameStatus = 0;
        MainCanvas.largeFont = TextFont.create("/fontlarge.png", -65536);
        MainCanvas.smallFont = TextFont.create("/fontsmall.png", -65536);
        MainCanvas.settings = new Settings();
        // Localization is built from the saved language, so Settings must be created before this
        // line.
        SoundManager.localization = new Localization(MainCanvas.settings.getLanguage());
        (SoundManager.player = new SoundPlayer()).load("/menu.wav");
        SoundManager.player.load("/bg.wav");
        SoundManager.audio = new AudioPlayer();
        this.taskRunner = new TaskRunner();
        (MainCanvas.gameState = new SceneManager(MainCanvas.settings.getTimestamp(), this.getWidth(), this.getHeight())).setListener(this);
        MainCanvas.gameState.init();
        // The runner now drives gameState; onEvent may later add an AdController to the same
        // runner.
        this.taskRunner.addTask(MainCanvas.gameState);
        this.nextScene = null;
        this.currentScene = new SplashScene("splash");
    }
    
    /**
     * While hidden, audio pauses and the sound player and task runner are put in state 2;
     * showNotify puts them back in state 1.
     */
    protected final void hideNotify() {
        super.hideNotify();
        SoundManager.audio.pause();
        SoundManager.player.setState(2);
        this.taskRunner.setState(2);
    }
    
    protected final void showNotify() {
        super.showNotify();
        SoundManager.audio.resume();
        SoundManager.player.setState(1);
        this.taskRunner.setState(1);
    }
    
    /**
     * Unlike hideNotify, this stops the player and runner and marks the canvas inactive, so
     * processTransitions returns at once after this.
     */
    public final void pause() {
        this.setActive(false);
        SoundManager.player.stop();
        this.taskRunner.stop();
    }
    
    /**
     * Only the scene that is current at this moment learns the new orientation.
     */
    protected final void sizeChanged(final int width, final int height) {
        if (this.currentScene != null) {
            this.currentScene.setPortrait(width < height);
        }
    }
    
    public final int getProgress() {
        return this.progress;
    }
    
    /**
     * Settings saves only when the level exceeds its stored maximum, so a lower progress never
     * lowers that maximum.
     */
    public final void setProgress(final int level) {
        MainCanvas.settings.unlockLevel(this.progress = level);
    }
    
    /**
     * A pending nextScene is handled in one call. The old scene gets onEnter with a fresh table
     * and is dropped, the name may be rewritten, and then the matching Screen is built and
     * switched in. Example: with progress 5 and gameStatus 0, a request for "game" opens
     * "opennetwork" instead.
     */
    public final void processTransitions() {
        if (!this.active) {
            return;
        }
        super.processTransitions();
        if (this.nextScene != null) {
            // All sounds stop when the scene changes.
            SoundManager.audio.stopAll();
            final Hashtable params = new Hashtable();
            if (this.currentScene != null) {
                this.currentScene.onEnter(params);
                if (this.nextScene == "game") {
                    // The network check comes first. The ad scene is chosen only when that check
                    // fails and all of these hold: the leaving scene is a retry or level-clear
                    // screen, the intro flag is unset, and an AdController exists and reports
                    // ready.
                    if (this.progress >= 4 && this.gameStatus == 0) {
                        this.nextScene = "opennetwork";
                    }
                    else if ((this.currentScene instanceof RetryMenuScreen || this.currentScene instanceof LevelClearScreen) && !MainCanvas.settings.isSawIntro() && this.adController != null && this.adController.isReady()) {
                        this.nextScene = "ads";
                    }
                }
                this.currentScene = null;
            }
            // A name that matches none of these branches leaves nextScene set with no current
            // scene, so paintFrame draws nothing, and later calls find the same name again.
            if (this.nextScene == "exit") {
                this.midlet.exit();
            }
            else if (this.nextScene == "light2village") {
                this.switchTo(new VillageScene(this.nextScene), params);
            }
            else if (this.nextScene == "mainscreen") {
                this.switchTo(new MainMenuScene(this.nextScene), params);
            }
            else if (this.nextScene == "game") {
                this.switchTo(new GameMenuScreen(this.nextScene), params);
            }
            else if (this.nextScene == "game_over") {
                this.switchTo(new RetryMenuScreen(this.nextScene), params);
            }
            else if (this.nextScene == "game_win") {
                this.switchTo(new LevelClearScreen(this.nextScene), params);
            }
            else if (this.nextScene == "game_end") {
                this.switchTo(new InfoScreen(this.nextScene), params);
            }
            else if (this.nextScene == "opennetwork") {
                this.switchTo(new NetworkScene(this.nextScene), params);
            }
            else if (this.nextScene == "ads") {
                this.switchTo(new StartScreen(this.nextScene), params);
            }
        }
    }
    
    /**
     * Draws nothing while no scene is current.
     */
    public final void paintFrame() {
        if (this.currentScene != null) {
            final Graphics graphics = this.getGraphics();
            this.currentScene.paint(graphics);
            this.flushGraphics();
        }
    }
    
    /**
     * Clearing nextScene ends the transition, so processTransitions does nothing more until a new
     * name is set.
     */
    private void switchTo(final Screen currentScene, final Hashtable hashtable) {
        this.currentScene = currentScene;
        currentScene.activate();
        this.nextScene = null;
    }
    
    /**
     * The content is built first so the dialog's bounds are final before the DialogFrame is sized
     * from them.
     */
    public static MenuDialog createMenuDialog(final Screen screen, final String name, final Rect bounds) {
        final MenuDialog menuDialog = new MenuDialog(screen, name, bounds);
        menuDialog.initContent();
        menuDialog.setOffset(0, 10);
        final DialogFrame frame = new DialogFrame(menuDialog.getBounds(), "/dialog.jpg");
        frame.setMargins(0, 5, 0, 5);
        menuDialog.frame = frame;
        return menuDialog;
    }
    
    /**
     * Built like createMenuDialog, with a smaller offset; the message is set before the frame is
     * sized from getBounds.
     */
    public static MessageDialog createMessageDialog(final Screen screen, final String name, final Rect bounds, final String text) {
        final MessageDialog messageDialog = new MessageDialog(screen, name, bounds);
        messageDialog.initContent();
        messageDialog.setOffset(0, 4);
        messageDialog.setMessage(text);
        final DialogFrame frame = new DialogFrame(messageDialog.getBounds(), "/dialog.jpg");
        frame.setMargins(0, 5, 0, 5);
        messageDialog.frame = frame;
        return messageDialog;
    }
    
    /**
     * Reacts only to events from gameState. At status 2 it saves the best score when that is not
     * negative, then the current score, and then a positive time as the timestamp; each of these
     * calls writes the settings. Each event with a status above 0 while the intro flag is unset
     * creates another AdController and adds it to the runner.
     */
    public final void onEvent(final Object source, final int code) {
        if (source == MainCanvas.gameState) {
            this.gameStatus = MainCanvas.gameState.getStatus();
            if (this.gameStatus == 2) {
                final int bestScore;
                if ((bestScore = MainCanvas.gameState.getBestScore()) >= 0) {
                    MainCanvas.settings.setHighScore(bestScore);
                }
                MainCanvas.settings.setHighScore(MainCanvas.gameState.getScore());
                final long time;
                if ((time = MainCanvas.gameState.getTime()) > 0L) {
                    MainCanvas.settings.setTimestamp(time);
                }
            }
            if (this.gameStatus > 0 && !MainCanvas.settings.isSawIntro()) {
                this.adController = new AdController(this.midlet, MainCanvas.settings.getHighScore(), MainCanvas.gameState.getCurrentLevel());
                this.taskRunner.addTask(this.adController);
            }
        }
    }
    
    static {
        MainCanvas.pendingName = null;
    }
}
