package com.calrator.picturematch;

import app.store.AppEvent;
import app.store.SocialId;
import com.calrator.picturematch.model.Level;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the game asks of the platform it runs on: ads and consent, analytics, store, mail and
 * social links. The Android launcher implements it.
 */
public interface PlatformServices {

    /**
     * In the tests, false hides the banner and true shows it again.
     */
    void setConsent(boolean given);

    /** Shows the consent form; the first callback runs when it closes, the second when it opens. */
    void showAdThen(Function0<Unit> onClosed, Function0<Unit> onOpened);

    /**
     * In the tests the game's store web page opens when no app takes the market link.
     */
    void rateApp();

    /**
     * In the tests this reaches the crash log as a plain message.
     */
    void sendEvent(String event);

    /** Logs the event with alternating keys and values. */
    void logEvent(AppEvent event, String... params);

    void setArrayProperty(String event, String[] pairs);

    void setProperty(String property, String value);

    void sendEmail(String email);

    /**
     * level is the level number; the tests log it as the level name, with the mode beside it.
     */
    void logLevelStart(Level mode, int level);

    void logLevelResult(Level mode, int level, boolean success);

    void openUrl(String url);

    void openSocial(SocialId socialId);

    /** Sets up ads with the stored age-gate answer and the consent. */
    void applyConsent(int ageGroup);

    /**
     * In the tests, with no interstitial loaded, the miss is logged and nothing shows.
     */
    void showInterstitialAd();

    void shareGame();

    void openMoreGames();
}
