/*
 * Owns the objects all screens share and switches between screens. create builds Prefs first,
 * since Assets reads the theme index from it and SoundManager needs both, then shows the loading
 * screen. initScreens, meant to run once the assets have loaded, creates the six screens on its
 * first call only. It then either routes the player through the age and consent screen or goes
 * straight to the home screen. Ads, consent and analytics calls are passed on to the
 * PlatformServices the launcher hands in.
 */
package com.calrator.picturematch;

import app.store.consent.ConsentStep;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.calrator.picturematch.about.AboutScreen;
import com.calrator.picturematch.about.CategoryScreen;
import com.calrator.picturematch.about.GameScreen;
import com.calrator.picturematch.about.LevelSelectScreen;
import com.calrator.picturematch.about.LoadingScreen;
import com.calrator.picturematch.about.MainMenuScreen;
import com.calrator.picturematch.agegate.ConsentScreen;
import com.calrator.picturematch.theme.SettingsScreen;

import kotlin.Unit;

/**
 * The libGDX game: loads the assets behind the loading screen, then runs the other screens.
 */
public class MainGame extends Game {

    private final PlatformServices platformServices;
    private Prefs prefs;
    private Assets assets;
    private SoundManager soundManager;
    private MainMenuScreen homeScreen;
    private CategoryScreen modeScreen;
    private LevelSelectScreen levelScreen;
    private GameScreen gameScreen;
    private SettingsScreen settingsScreen;
    private AboutScreen aboutScreen;

    public MainGame(PlatformServices platformServices) {
        this.platformServices = platformServices;
    }

    @Override
    public void create() {
        prefs = new Prefs();
        assets = new Assets(prefs);
        soundManager = new SoundManager(assets, prefs);
        // The screens handle the back key themselves.
        Gdx.input.setCatchBackKey(true);
        setScreen(new LoadingScreen(this, false));
    }

    /** Called once the assets have loaded: creates the screens and shows the first. */
    public void initScreens() {
        // Screens are built once; a repeated call reuses them and only picks the first screen
        // again.
        if (homeScreen == null) {
            homeScreen = new MainMenuScreen(this, false);
            // The home screen gets false as its second constructor argument and every other screen
            // true.
            modeScreen = new CategoryScreen(this, true);
            levelScreen = new LevelSelectScreen(this, true);
            gameScreen = new GameScreen(this, true);
            settingsScreen = new SettingsScreen(this, true);
            aboutScreen = new AboutScreen(this, true);
        }
        // When the consent screen finishes, the stored age group is handed to the platform to set
        // up ads, and only then is the home screen shown, on the next frame; on the other branch
        // this method does not call applyConsent.
        if (GameConfig.consentStep == ConsentStep.SHOW_CONSENT) {
            setScreen(new ConsentScreen(this, () -> {
                platformServices.applyConsent(prefs.getConsent());
                runAddScreen(homeScreen);
                return Unit.INSTANCE;
            }, false));
        } else {
            setScreen(homeScreen);
        }
    }

    /**
     * Sets the screen on the next frame, so the current screen finishes handling the click that
     * asked for it.
     */
    public void runAddScreen(Screen screen) {
        Gdx.app.postRunnable(() -> setScreen(screen));
    }

    public void showInterstitialAd() {
        platformServices.showInterstitialAd();
    }

    public void setConsent(boolean given) {
        platformServices.setConsent(given);
    }

    /**
     * Goes to PlatformServices.sendEvent, not logEvent, so the message carries no key and value
     * pairs.
     */
    public void log(String message) {
        platformServices.sendEvent(message);
    }

    public PlatformServices getPlatformServices() {
        return platformServices;
    }

    public Prefs getPrefs() {
        return prefs;
    }

    public Assets getAssets() {
        return assets;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MainMenuScreen getHomeScreen() {
        return homeScreen;
    }

    public CategoryScreen getModeScreen() {
        return modeScreen;
    }

    public LevelSelectScreen getLevelScreen() {
        return levelScreen;
    }

    public GameScreen getGameScreen() {
        return gameScreen;
    }

    public SettingsScreen getSettingsScreen() {
        return settingsScreen;
    }

    public AboutScreen getAboutScreen() {
        return aboutScreen;
    }
}
