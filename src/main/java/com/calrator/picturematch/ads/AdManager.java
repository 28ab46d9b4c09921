/*
 * Drives the banner and interstitial ads for the Android launcher. The constructor only creates
 * the two ad views with their unit ids and failure listeners; nothing loads until initializeAds
 * builds the shared request from the consent status and age group and loads both with it. Every
 * later interstitial reuses that request, reloading each time one is closed. Calls that touch the
 * views from game code go through runOnUiThread, and each event is reported through the game's
 * PlatformServices.logEvent.
 */
package com.calrator.picturematch.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.platform.PlatformInfo;
import app.store.AppEvent;
import app.store.AppLinks;

import com.calrator.picturematch.GameConfig;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.Prefs;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The banner at the top of the screen and the interstitial, loaded with the player's consent and age.
 */
public class AdManager implements AdController {

    private static final String TAG = "AdManager";

    private final Activity activity;
    private final MainGame game;
    private final ConsentManager consentManager;
    private final AdView banner;
    private final InterstitialAd interstitial;
    private AdRequest request;

    public AdManager(Activity activity, MainGame game, FirebaseAnalytics analytics, ConsentManager consentManager) {
        this.activity = activity;
        this.game = game;
        this.consentManager = consentManager;
        banner = new AdView(activity);
        // Both unit ids share the platform's AdMob id and differ only in the suffix.
        banner.setAdUnitId(GameConfig.platform.getAdMobId() + "/banner");
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                logFailure(AppEvent.BANNER_FAIL_TO_LOAD, errorCode);
            }
        });
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(GameConfig.platform.getAdMobId() + "/interstitial");
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                logFailure(AppEvent.INTERSTITIAL_FAIL_TO_LOAD, errorCode);
            }

            @Override
            public void onAdClosed() {
                // The next interstitial loads as soon as this one is closed.
                interstitial.loadAd(request);
            }
        });
    }

    @Override
    public void attachBanner(RelativeLayout layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the top edge and centred across the width.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(banner, params);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        // The visibility change is posted to the UI thread, so this can be called from the game's
        // thread.
        activity.runOnUiThread(() -> banner.setVisibility(visible ? View.VISIBLE : View.GONE));
    }

    /**
     * Ads are personalised only when the player consented to it and is of age; test devices are
     * added unless the ads are live.
     */
    @Override
    public void initializeAds(int ageGroup) {
        activity.runOnUiThread(() -> {
            // Example: consent PERSONALIZED with ageGroup 2 (OF_AGE) gives personalized true and a
            // request with nonPersonalized false; ageGroup 1, or any other consent status, gives a
            // non-personalized request.
            boolean personalized = consentManager.consentStatus == ConsentStatus.PERSONALIZED
                    && ageGroup == Prefs.OF_AGE;
            AdRequest.Builder builder = new AdRequest.Builder().setNonPersonalized(!personalized);
            if (!AppLinks.isAdLive(GameConfig.environment)) {
                for (String id : AppLinks.getTestDeviceIds(PlatformInfo.current.getType().name())) {
                    builder.addTestDevice(id);
                }
            }
            // Stored so the interstitial listener can reload with the same request after each
            // close.
            request = builder.build();
            banner.loadAd(request);
            interstitial.loadAd(request);
            log(AppEvent.INITIALIZE_ADS, "personalized", String.valueOf(personalized),
                    "age_group", String.valueOf(ageGroup));
        });
    }

    @Override
    public void showInterstitial() {
        activity.runOnUiThread(() -> {
            // When nothing has loaded yet, for example before initializeAds, the miss is only
            // logged.
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else {
                log(AppEvent.INTERSTITIAL_FAIL_TO_SHOW);
            }
        });
    }

    private void logFailure(AppEvent event, int errorCode) {
        // The numeric error code is turned into a name by AppLinks, so a network failure is logged
        // as Error=NETWORK_ERROR.
        log(event, "Error", AppLinks.getErrorMessage(errorCode, "Android"));
    }

    private void log(AppEvent event, String... pairs) {
        // Parameters are passed on as alternating keys and values.
        game.getPlatformServices().logEvent(event, pairs);
    }

    @Override
    public void start() {
        Log.d(TAG, "start");
    }

    @Override
    public void resume() {
        // Only the banner needs lifecycle calls; start and stop just log.
        banner.resume();
    }

    @Override
    public void pause() {
        banner.pause();
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop");
    }

    @Override
    public void destroy() {
        banner.destroy();
        Log.d(TAG, "destroy");
    }
}
