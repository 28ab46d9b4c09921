/*
 * Tracks ad-consent state for the game and mirrors it into GameConfig. The constructor registers
 * test devices when the environment is LIVE_TEST and seeds consentStatus synchronously from
 * ConsentInformation. It then starts an asynchronous update whose callbacks set
 * GameConfig.trackingEnabled and GameConfig.consentStep, and report failures to Answers and
 * Firebase Analytics. showConsentForm builds a ConsentForm with the privacy policy URL and a
 * listener that passes open, close and error on to the caller's callbacks. Every status change
 * goes through setConsentStatus, which keeps the field and GameConfig.consentStatus in step.
 */
package com.calrator.picturematch.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.store.AppEvent;
import app.store.AppLinks;
import app.store.consent.AdStatus;
import app.store.consent.ConsentStep;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.calrator.picturematch.GameConfig;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {

    private static final String TAG = "h";

    private final Activity activity;
    private final FirebaseAnalytics analytics;
    /**
     * Set only inside the UI-thread runnable at the end of showConsentForm, so it is null before
     * that runs; the listener's first callback calls form.b() on it.
     */
    private ConsentForm form;
    /**
     * Seeded in the constructor before the update request is sent; both failure handlers call
     * name() on it, so it must hold a status by the time they run.
     */
    ConsentStatus consentStatus;

    public ConsentManager(Activity activity, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.analytics = analytics;
        addTestDevices();

        if(GameConfig.environment == AdStatus.LIVE_TEST)
            logMessage("stage build variant is running, can test Consent");

        final String[] publisherIdString = new String[]{GameConfig.platform.getAdMobId()};
        // Read before the asynchronous update, so the field and GameConfig.consentStatus already
        // hold a value while the request is in flight.
        setConsentStatus(ConsentInformation.a(activity).a());

        logMessage("requestConsentInfoUpdate : " + consentStatus);

        ConsentInformation.a(activity).a(publisherIdString, new ConsentInfoUpdateListener() {
            @Override
            public void a(ConsentStatus status) {

                logMessage("onConsentInfoUpdated : " + status);
                setConsentStatus(status);
                GameConfig.trackingEnabled = ConsentInformation.a(activity).d();

                // Only an UNKNOWN status changes consentStep; a known status leaves the step as it
                // was.
                if(status == ConsentStatus.UNKNOWN) {
                    if(GameConfig.trackingEnabled) {
                        GameConfig.consentStep = ConsentStep.SHOW_CONSENT;
                    }
                    else {
                        // With tracking off the form is skipped, and PERSONALIZED is stored in the
                        // SDK and, through setConsentStatus, here and in GameConfig.
                        GameConfig.consentStep = ConsentStep.DO_NOT_SHOW;
                        ConsentInformation.a(activity).a(ConsentStatus.PERSONALIZED);
                        setConsentStatus(ConsentStatus.PERSONALIZED);
                    }
                }
            }

            @Override
            public void a(String errorDescription) {
                // A failed update never leads to the form; the same event name and the
                // current_consent and Error attributes go to both Answers and Firebase Analytics.
                GameConfig.consentStep = ConsentStep.DO_NOT_SHOW;
                logMessage("onFailedToUpdateConsentInfo Error is : " + errorDescription);
                Answers.getInstance().logCustom(new CustomEvent(AppEvent.CONSENT_INFO_FAIL_TO_UPDATE
                        .name()).putCustomAttribute("current_consent", consentStatus.name()).putCustomAttribute("Error", errorDescription));

                Bundle bundle = new Bundle();
                bundle.putString("current_consent", consentStatus.name());
                bundle.putString("Error", errorDescription);
                analytics.logEvent(AppEvent.CONSENT_INFO_FAIL_TO_UPDATE.name(), bundle);
            }
        });

    }

    private void addTestDevices() {
        if(GameConfig.environment == AdStatus.LIVE_TEST) {
            for(String id : AppLinks.getTestDeviceIds(com.badlogic.gdx.Gdx.app.getType().name()))
                ConsentInformation.a(activity).a(id);
        }
    }

    /**
     * All four status changes in this class pass through here, so within it the field and
     * GameConfig.consentStatus are always set together.
     */
    private void setConsentStatus(ConsentStatus status) {
        this.consentStatus = status;
        // This maps by ordinal, so the game's ConsentStatus must list its constants in the same
        // order as the SDK's and have at least as many, or the lookup breaks or picks the wrong value.
        GameConfig.consentStatus = app.store.consent.ConsentStatus.values()[this.consentStatus.ordinal()];
    }

    private void logMessage(String message) {

        if(GameConfig.environment != AdStatus.LIVE)
            Log.d(TAG, message);
    }

    /**
     * closeCallback runs both on close and on error, while onOpenCallback runs only on open.
     */
    public void showConsentForm(Function0<kotlin.Unit> closeCallback, Function0<kotlin.Unit> onOpenCallback) {

        URL privacyUrl = null;
        
        try {
            // If the URL cannot be parsed, privacyUrl stays null and is still passed to the
            // builder; the exception goes to Crashlytics, and the stack trace is printed only
            // outside LIVE.
            privacyUrl = new URL(GameConfig.platform.getPrivacyPolicyUrl());
        } catch (MalformedURLException e) {
            Crashlytics.logException(e);
            if(GameConfig.environment != AdStatus.LIVE)
                e.printStackTrace();
        }
        
        ConsentForm.Builder builder = new ConsentForm.Builder(activity, privacyUrl);
        builder.a(new ConsentFormListener() {
            @Override
            public void a() {
                logMessage("onConsentFormLoaded");
                form.b();
            }

            @Override
            public void b() {
                logMessage("onConsentFormOpened");
                onOpenCallback.invoke();
            }

            @Override
            public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                logMessage("onConsentFormClosed : " + consentStatus);
                // The new status is stored before closeCallback runs, so the callback already sees
                // the updated GameConfig.consentStatus.
                setConsentStatus(consentStatus);
                closeCallback.invoke();
            }

            @Override
            public void a(String errorDescription) {

                // Sets consentStep to DO_NOT_SHOW and invokes closeCallback, so callers get the
                // same signal on an error as on a normal close.
                GameConfig.consentStep = ConsentStep.DO_NOT_SHOW;

                closeCallback.invoke();
                logMessage("onConsentFormError : " + errorDescription);
                Answers.getInstance().logCustom(new CustomEvent(AppEvent.CONSENT_FORM_ERROR
                        .name()).putCustomAttribute("current_consent", consentStatus.name()).putCustomAttribute("Error", errorDescription));

                Bundle bundle = new Bundle();
                bundle.putString("current_consent", consentStatus.name());
                bundle.putString("Error", errorDescription);
                analytics.logEvent(AppEvent.CONSENT_FORM_ERROR.name(), bundle);
            }
        });
        builder.c();
        builder.b();

        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it, so form may still be null when this method returns.
        activity.runOnUiThread(() -> {
            form = builder.a();
            form.a();
        });
    }
}
