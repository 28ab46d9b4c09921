/*
 * Hosts the libGDX game inside an Android activity and implements the game's PlatformServices
 * calls by handing them to helper objects. onCreate builds a full-screen RelativeLayout, places
 * the game view at its bottom, then creates the consent and ad helpers and lets the ad controller
 * attach its banner to the same layout. Activity lifecycle callbacks are passed on to the ad
 * controller. Analytics calls go to both Fabric Answers and Firebase Analytics with matching event
 * names and keys, and the static resumed flag tracks whether the activity is between onResume and
 * onPause.
 */
package com.calrator.picturematch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.calrator.picturematch.ads.AdController;
import com.calrator.picturematch.ads.AdManager;
import com.calrator.picturematch.ads.ConsentManager;
import com.calrator.picturematch.model.Level;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.store.AppEvent;
import app.store.SocialId;
import kotlin.jvm.functions.Function0;

public class AndroidLauncher
        extends AndroidApplication
        implements PlatformServices {

    /**
     * lifecycleManager is the AdController that receives lifecycle callbacks and banner and
     * interstitial calls, while adManager is the ConsentManager used only for the consent form.
     */
    private AdController lifecycleManager;
    private ConsentManager adManager;
    private GameLinkHelper gameController;
    private FirebaseAnalytics analytics;

    /**
     * Static so other code can read it without a reference to the activity; it is false until the
     * first onResume, then true after each onResume and false after each onPause.
     */
    public static boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers Crashlytics with Fabric before any other setup, so the Crashlytics and Answers
        // calls made later in this class reach an initialised kit.
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Immersive mode hides the system bars while the game runs.
        config.useImmersiveMode = true;

        // analytics is fetched before the helpers because GameLinkHelper, ConsentManager and
        // AdManager all take it in their constructors.
        this.analytics = FirebaseAnalytics.getInstance(this);

        this.gameController = new GameLinkHelper(this, analytics);

        MainGame mainGame = new MainGame(this);
        View gameView = initializeForView(mainGame, config);
        // The game view fills the width, takes only the height it needs and sits at the bottom
        // centre of the layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        gameView.setLayoutParams(layoutParams);
        relativeLayout.addView(gameView);

        this.adManager = new ConsentManager(this, analytics);
        // The ConsentManager must exist first because it is passed into AdManager; attachBanner
        // adds the banner to the same layout, so it runs before setContentView shows that layout.
        this.lifecycleManager = new AdManager(this, mainGame, analytics, adManager);
        lifecycleManager.attachBanner(relativeLayout);

        setContentView(relativeLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleManager.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleManager.pause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleManager.resume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleManager.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleManager.stop();
    }

    @Override
    public void setConsent(boolean given) {
        // Consent here only toggles banner visibility; ad setup with the age group happens
        // separately in applyConsent.
        lifecycleManager.setBannerVisible(given);
    }

    @Override
    public void showAdThen(Function0<kotlin.Unit> message, Function0<kotlin.Unit> disabledSuccessMessage) {
        adManager.showConsentForm(message, disabledSuccessMessage);
    }

    @Override
    public void rateApp() {
        gameController.rateGame();
    }

    @Override
    public void sendEvent(String event) {
        Crashlytics.log(event);
    }

    @Override
    public void logEvent(AppEvent event, String... params) {
        // The enum constant's name becomes the event name, and the varargs are checked as
        // key/value pairs by setArrayProperty.
        setArrayProperty(event.name(), params);
    }

    @Override
    public void setArrayProperty(String event, String[] pairs) {
        // pairs holds alternating keys and values
        if (pairs.length % 2 != 0) {
            return;
        }
        CustomEvent customEvent = new CustomEvent(event);
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            customEvent.putCustomAttribute(pairs[i], pairs[i + 1]);
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        Answers.getInstance().logCustom(customEvent);
        analytics.logEvent(event, bundle);
    }

    @Override
    public void setProperty(String property, String value) {
        Crashlytics.setString(property, value);
    }

    @Override
    public void sendEmail(String feedback) {
        gameController.sendFeedbackEmail(feedback);
    }

    @Override
    public void logLevelStart(Level mode, int score) {
        Answers answers = Answers.getInstance();
        // The int argument is logged as the Answers level name in text form and as the Firebase
        // "Level" int, so both services receive the same number.
        LevelStartEvent levelStartEvent = new LevelStartEvent()
                .putCustomAttribute("Mode", mode.name())
                .putLevelName(String.valueOf(score));
        answers.logLevelStart(levelStartEvent);
        Bundle bundle = new Bundle();
        bundle.putString("Mode", mode.name());
        bundle.putInt("Level", score);
        analytics.logEvent(AppEvent.LEVEL_START.name(), bundle);
    }

    @Override
    public void logLevelResult(Level mode, int level, boolean success) {
        Answers answers = Answers.getInstance();
        LevelEndEvent levelEndEvent = new LevelEndEvent()
                .putCustomAttribute("Mode", mode.name())
                .putLevelName(String.valueOf(level))
                .putSuccess(success);
        answers.logLevelEnd(levelEndEvent);
        Bundle bundle = new Bundle();
        bundle.putString("Mode", mode.name());
        bundle.putInt("Level", level);
        bundle.putBoolean("Success", success);
        // The same "Mode" and "Level" keys as in logLevelStart are used, plus a "Success" flag, so
        // start and end events can be matched up.
        analytics.logEvent(AppEvent.LEVEL_END.name(), bundle);
    }

    @Override
    public void openUrl(String url) {
        Crashlytics.a(url);
    }

    @Override
    public void openSocial(SocialId screen) {
        gameController.openSocialPage(screen);
    }

    @Override
    public void applyConsent(int ageGroup) {
        // The stored age-gate answer is passed to the ad setup call.
        lifecycleManager.initializeAds(ageGroup);
    }

    @Override
    public void showInterstitialAd() {
        lifecycleManager.showInterstitial();
    }

    @Override
    public void shareGame() {
        gameController.shareGame();
    }

    @Override
    public void openMoreGames() {
        gameController.openMoreGames();
    }
}
