/*
 * Holds process-wide game settings and progress in static fields: store, app name and locale
 * strings, ad and consent state, and the current level, score and mode. Callers read and write
 * progress either through the static getters and setters or through the Companion Accessor, which
 * forwards every call to those same static methods. Both routes therefore share one state.
 */
package com.calrator.picturematch;

import app.store.AppMarket;
import app.store.DeveloperInfo;
import app.store.consent.AdStatus;
import app.store.consent.ConsentStatus;
import app.store.consent.ConsentStep;
import com.calrator.picturematch.model.Level;

public final class GameConfig{

    public static final Accessor Companion = new Accessor((kotlin.jvm.internal.DefaultConstructorMarker) null);
    public static final DeveloperInfo platform = DeveloperInfo.FEW_ARGS;
    public static AppMarket store = AppMarket.PLAY_STORE;
    public static String appName = "Picture Match";
    public static String appVersion = "1.0";
    public static String language = "en";
    public static String country = "US";
    public static String locale = "en_US";
    public static AdStatus environment = AdStatus.TEST;
    public static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    public static ConsentStep consentStep = ConsentStep.CHECK_CONSENT;
    /**
     * trackingEnabled and debug stay false until set, the Java default for static booleans.
     */
    public static boolean trackingEnabled;
    public static boolean debug;
    /**
     * Level and score start at zero, and mode starts as Level.A, set in the static block below.
     */
    private static int currentLevel;
    private static int currentScore;
    private static com.calrator.picturematch.model.Level currentMode;

    static{
        currentMode = com.calrator.picturematch.model.Level.A;
    }

    public static final int getCurrentLevel(){return currentLevel; }

    public static final void setCurrentLevel(int level){currentLevel = level; }

    public static final void setCurrentMode(Level mode){
        currentMode = mode;
    }

    public static final int getCurrentScore(){return currentScore; }

    public static final void setCurrentScore(int score){currentScore = score; }

    public static final com.calrator.picturematch.model.Level getCurrentMode(){
        return currentMode;
    }

    public static final class Accessor{
        private Accessor(){}

        /**
         * Only delegates to the private constructor; the marker argument is ignored, and Companion
         * is built by passing null for it.
         */
        public Accessor(kotlin.jvm.internal.DefaultConstructorMarker marker){
            this();
        }

        public final int getCurrentLevel(){return GameConfig.getCurrentLevel();}

        public final void setCurrentLevel(int level){GameConfig.setCurrentLevel(level); }

        public final void setCurrentMode(com.calrator.picturematch.model.Level mode){
            // A null mode throws here before the shared mode is changed, while the static
            // setCurrentMode accepts null without any check.
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(mode, "<set-?>");
            GameConfig.setCurrentMode(mode);
        }

        public final int getCurrentScore(){return GameConfig.getCurrentScore();}

        public final void setCurrentScore(int score){GameConfig.setCurrentScore(score); }

        public final com.calrator.picturematch.model.Level getCurrentMode(){
            return GameConfig.getCurrentMode();
        }
    }

    public static final Boolean[] presets = {true, true, false};
}
