/*
 * Sends the game's outward links (social pages, a feedback mail, the publisher and store pages,
 * and a share sheet) through Android intents on one Activity, and reports each attempt to Answers
 * and Firebase Analytics. The constructor checks whether the store app named by GameConfig.store
 * is installed, builds storeLinks once from that result, then runs initSession, which fills shared
 * GameConfig fields and logs a launch event. The store-page and share methods try the prebuilt
 * link first. If that fails, they rebuild the links as if the store app were absent and try once
 * more, but only when an activity resolves the new intent.
 */
package com.calrator.picturematch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.platform.PlatformInfo;
import app.store.AppEvent;
import app.store.AppLinks;
import app.store.AppMarket;
import app.store.AppUrl;
import app.store.SocialId;
import app.store.consent.AdStatus;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * Keeps the Activity it was given for its whole lifetime and starts every intent from it.
 */
class GameLinkHelper {

    /**
     * Used only by logDebug, so the tag appears only when the environment is not LIVE.
     */
    private static final String logTag = "c";
    private final Activity activity;
    private final FirebaseAnalytics analytics;
    /**
     * Field initializers run before the constructor body, so GameConfig.store must already be set
     * when this helper is created; a null store would make the getPackageId call in the
     * constructor throw NullPointerException.
     */
    private final AppMarket downloadSource = GameConfig.store;
    /**
     * Built once here and never replaced; the retry paths build their own local AppUrl instead.
     */
    private final AppUrl storeLinks;

    GameLinkHelper(Activity activity, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.analytics = analytics;
        // This install check runs before initSession, so its environment test reads whatever
        // GameConfig.environment held before initSession assigns it.
        storeLinks = AppLinks.buildAppUrl(downloadSource,
                GameConfig.platform,
                isPackageInstalled(downloadSource.getPackageId(), activity),
                activity.getPackageName());
        // Runs after storeLinks is built, so a failure inside initSession can no longer affect the
        // links.
        initSession();
    }

    /**
     * Answers true when the package manager knows the package; any lookup failure is reported to
     * Crashlytics, Answers and Firebase, and the method then answers false instead of throwing.
     */
    private boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether this call throws matters; the returned PackageInfo is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Crashlytics.logException(e);
            if (GameConfig.environment != AdStatus.LIVE) e.printStackTrace();

            // Answers and Firebase both receive the event APP_NOT_FOUND with the suffix _E,
            // carrying the package name that was looked up.
            Answers.getInstance().logCustom(
                    new CustomEvent(AppEvent.APP_NOT_FOUND.name() + "_E")
                            .putCustomAttribute("Application_Package", packageName));

            Bundle bundle = new Bundle();
            bundle.putString("Application_Package", packageName);
            analytics.logEvent(AppEvent.APP_NOT_FOUND.name() + "_E", bundle);

            return false;
        }
    }

    private void logDebug(String message) {
        // Debug output is silenced only for LIVE; every other AdStatus value logs under the tag c.
        if (GameConfig.environment != AdStatus.LIVE) {
            Log.d(logTag, message);
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent whose subject is the app name; both share attempts in
     * shareGame use it, each with its own URL.
     */
    private Intent createShareIntent(String shareUrl) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The URL is appended after a fixed line of text, so the link always appears on its own
        // second line.
        String shareAdditionalText = "Hey! Check out this awesome game that I'm playing...\n" + shareUrl;
        intent.putExtra(Intent.EXTRA_TEXT, shareAdditionalText);
        return intent;
    }

    /**
     * Flags for the publisher and store page launches. Both branches add NO_HISTORY and
     * MULTIPLE_TASK so the opened page is not kept on the back stack and gets its own task.
     */
    private int getIntentFlags() {
        int intentFlags;
        // FLAG_ACTIVITY_NEW_DOCUMENT exists from API 21; older releases get
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET in its place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intentFlags = Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        } else {
            intentFlags = Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        }
        return intentFlags;
    }

    /**
     * Stores session data such as version, localization,
     * operating environment and application name,
     * then logs the game launch event.
     */
    private void initSession() {
        try {
            // The same version literal is repeated in both launch events below, so all three must
            // be changed together.
            GameConfig.appVersion = "1.0.1";
            GameConfig.locale = Locale.getDefault().toString();
            GameConfig.country = Locale.getDefault().getCountry();
            GameConfig.language = Locale.getDefault().getLanguage();
            GameConfig.debug = false;
            // Picks AdStatus by position (the second constant), so reordering that enum changes
            // the stored status; every non-LIVE check in this class compares against this value.
            GameConfig.environment = AdStatus.values()[1];
            GameConfig.appName = activity.getString(R.string.app_name);

            // Answers attributes are strings, so QA_Cheats goes there as the text false, while the
            // Firebase bundle below keeps it as a boolean.
            Answers.getInstance()
                    .logCustom(new CustomEvent(AppEvent.GAME_LAUNCHED.name())
                            .putCustomAttribute("Downloaded_From", downloadSource.name())
                            .putCustomAttribute("QA_Cheats", String.valueOf(GameConfig.debug))
                            .putCustomAttribute("Version_Name", "1.0.1"));

            Bundle bundle = new Bundle();
            bundle.putString("Downloaded_From", downloadSource.name());
            bundle.putBoolean("QA_Cheats", GameConfig.debug);
            bundle.putString("Version_Name", "1.0.1");
            analytics.logEvent(AppEvent.GAME_LAUNCHED.name(), bundle);
        } catch (Exception e) {

            // An exception here skips the remaining assignments and the launch events, but fields
            // already assigned keep their new values.
            Crashlytics.logException(e);
            if (GameConfig.environment != AdStatus.LIVE) e.printStackTrace();
        }
    }

    /**
     * Opens the social page in its app where possible,
     * otherwise falls back to the page's web address.
     * The launch is reported as failed when the fallback was needed.
     */
    void openSocialPage(SocialId socialId) {
        // Starts true and becomes false only on a web-address fallback or a disabled Facebook app;
        // an unhandled type leaves it true.
        boolean isLaunched = true;
        switch (socialId.getType()) {
            case FACEBOOK:
                Intent intentFB;
                try {
                    // Throws NameNotFoundException when Facebook is not installed, which sends
                    // control to the web-address fallback below.
                    ApplicationInfo appInfo = activity.getPackageManager()
                            .getApplicationInfo("com.facebook.katana", 0);
                    // A disabled app gets the web address here and is reported as not launched.
                    boolean isAppEnabled = isLaunched = appInfo.enabled;
                    if (isAppEnabled) {
                        intentFB = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "fb://page/" +
                                        socialId.getId()));
                    } else {
                        intentFB = new Intent(Intent.ACTION_VIEW, Uri.parse(socialId.getWebPageUrl()));
                    }
                    activity.startActivity(intentFB);
                    // Leaving the switch from inside the try skips the fallback block; this is
                    // reached only after startActivity returned normally.
                    break;
                } catch (Exception e) {
                    if (GameConfig.environment != AdStatus.LIVE) e.printStackTrace();
                }
                // Web-address fallback shared by every failure above; unlike the first attempt,
                // its own failure is also sent to Crashlytics.
                try {
                    intentFB = new Intent(Intent.ACTION_VIEW, Uri.parse(socialId.getWebPageUrl()));
                    activity.startActivity(intentFB);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    if (GameConfig.environment != AdStatus.LIVE) e.printStackTrace();
                }
                // Set whether or not the web page actually opened, so a false value means only
                // that the app route was not taken.
                isLaunched = false;
                break;
            case TWITTER:
                Intent intentTwitter;
                try {
                    // Used only as an install check; a missing Twitter app throws here, before any
                    // intent is built.
                    activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intentTwitter = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "twitter://user?user_id=" +
                                    socialId.getId()));
                    // The Twitter intent adds FLAG_ACTIVITY_NEW_TASK; the Facebook and web intents
                    // do not.
                    intentTwitter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intentTwitter);
                    break;
                } catch (Exception e) {
                    if (GameConfig.environment != AdStatus.LIVE) e.printStackTrace();
                }
                try {
                    intentTwitter = new Intent(Intent.ACTION_VIEW, Uri.parse(socialId.getWebPageUrl()));
                    activity.startActivity(intentTwitter);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    if (GameConfig.environment != AdStatus.LIVE) e.printStackTrace();
                }
                isLaunched = false;
                break;
            case INSTAGRAM:
                try {
                    // Instagram has no install check. setPackage below limits the intent to the
                    // Instagram app, so an absent app makes startActivity throw
                    // ActivityNotFoundException and the web address is used instead.
                    Uri uri = Uri.parse(
                            "http://instagram.com/_u/" +
                                    socialId.getUsername());
                    Intent intentInstagram = new Intent(Intent.ACTION_VIEW, uri);
                    intentInstagram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentInstagram.setPackage("com.instagram.android");
                    activity.startActivity(intentInstagram);
                    break;
                } catch (Exception e) {
                    if (GameConfig.environment != AdStatus.LIVE) e.printStackTrace();
                }
                try {
                    Intent intentInstagram =
                            new Intent(Intent.ACTION_VIEW, Uri.parse(socialId.getWebPageUrl()));
                    activity.startActivity(intentInstagram);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    if (GameConfig.environment != AdStatus.LIVE) e.printStackTrace();
                }
                isLaunched = false;
                break;
            default:
                // Nothing is opened for other types, yet the event below still reports
                // social_app_launched as true.
                logDebug(socialId.getType() + " Not handled");
                break;
        }

        // Logged once after the switch for every type, including unhandled ones and failed
        // fallbacks.
        Answers.getInstance().logCustom(
                new CustomEvent(AppEvent.SOCIAL_PAGE_OPENED.name())
                        .putCustomAttribute("platform", PlatformInfo.current.getType().name())
                        .putCustomAttribute("type", socialId.getType().name())
                        .putCustomAttribute("social_app_launched", String.valueOf(isLaunched)));

        Bundle bundle = new Bundle();
        bundle.putString("platform", PlatformInfo.current.getType().name());
        bundle.putString("type", socialId.getType().name());
        bundle.putBoolean("social_app_launched", isLaunched);
        analytics.logEvent(AppEvent.SOCIAL_PAGE_OPENED.name(), bundle);
    }

    /**
     * Creates an intent of {@link Intent#ACTION_SEND}
     * to send a mail via mail clients using {@link Intent#EXTRA_EMAIL}
     */
    void sendFeedbackEmail(String email) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser toward mail clients rather than every text
        // handler.
        emailIntent.setType("message/rfc822");
        // EXTRA_EMAIL expects a String array, so the single address is wrapped in one.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, GameConfig.appName + " Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi Team,\n\n");
        boolean isFailed = false;
        try {
            // Wrapped in a chooser, so the user picks the mail client each time.
            activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            isFailed = true;
            Crashlytics.logException(ex);
            if (GameConfig.environment != AdStatus.LIVE) ex.printStackTrace();
            // The toast is posted through runOnUiThread, so this failure path also works when the
            // method is called off the main thread.
            activity.runOnUiThread(
                    () ->
                            Toast.makeText(activity,
                                    "Your device doesn't support the composer sheet.",
                                    Toast.LENGTH_SHORT).show());
        }
        // Logged on success and failure alike, with is_failed telling them apart.
        Answers.getInstance()
                .logCustom(new CustomEvent(AppEvent.MAIL_COMPOSER_OPENED.name())
                        .putCustomAttribute("platform", PlatformInfo.current.getType().name())
                        .putCustomAttribute("email", email)
                        .putCustomAttribute("is_failed", String.valueOf(isFailed)));

        Bundle bundle = new Bundle();
        bundle.putString("platform", PlatformInfo.current.getType().name());
        bundle.putString("email", email);
        bundle.putBoolean("is_failed", isFailed);
        analytics.logEvent(AppEvent.MAIL_COMPOSER_OPENED.name(), bundle);
    }

    /**
     * Opens the publisher page; if no activity handles the link,
     * retries with a fallback store link.
     */
    void openMoreGames() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    storeLinks.getPublisherUrl()));
            // Flags come from getIntentFlags here; the fallback intent further down gets none of
            // them.
            intent.addFlags(getIntentFlags());
            // The click is logged before startActivity, so it is recorded even when the launch
            // then fails. A failure adds a separate _E event in Firebase, while Answers reuses the
            // same event name with an Exception attribute.
            Answers.getInstance()
                    .logCustom(new CustomEvent(AppEvent.MORE_GAMES_CLICKED.name())
                            .putCustomAttribute("Platform", PlatformInfo.current.getType().name())
                            .putCustomAttribute("URL", storeLinks.getPublisherUrl()));

            Bundle bundle = new Bundle();
            bundle.putString("Platform", PlatformInfo.current.getType().name());
            bundle.putString("URL", storeLinks.getPublisherUrl());
            analytics.logEvent(AppEvent.MORE_GAMES_CLICKED.name(), bundle);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Crashlytics.logException(ex);
            if (GameConfig.environment != AdStatus.LIVE) ex.printStackTrace();

            Answers.getInstance()
                    .logCustom(new CustomEvent(AppEvent.MORE_GAMES_CLICKED.name())
                            .putCustomAttribute("Platform", PlatformInfo.current.getType().name())
                            .putCustomAttribute("URL", storeLinks.getPublisherUrl())
                            .putCustomAttribute("Exception", ex.getMessage()));
            Bundle bundle = new Bundle();
            bundle.putString("Platform", PlatformInfo.current.getType().name());
            bundle.putString("URL", storeLinks.getPublisherUrl());
            bundle.putString("Exception", ex.getMessage());
            analytics.logEvent(
                    AppEvent.MORE_GAMES_CLICKED.name() + "_E",
                    bundle);

            // Rebuilt with the installed flag forced to false, so these links are the ones
            // AppLinks gives when the store app is absent.
            AppUrl fallbackStoreLinks =
                    AppLinks.buildAppUrl(downloadSource, GameConfig.platform,
                            false, activity.getPackageName());

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(fallbackStoreLinks.getPublisherUrl()));
            // When no activity resolves the fallback link, nothing opens and nothing further is
            // logged.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex2) {
                    // A second failure goes to Crashlytics and Answers only; no Firebase event is
                    // sent for it.
                    Crashlytics.logException(ex2);
                    if (GameConfig.environment != AdStatus.LIVE) ex2.printStackTrace();
                    Answers.getInstance()
                            .logCustom(new CustomEvent(AppEvent.MORE_GAMES_CLICKED.name())
                                    .putCustomAttribute("Platform", PlatformInfo.current.getType().name())
                                    .putCustomAttribute("URL", fallbackStoreLinks.getPublisherUrl())
                                    .putCustomAttribute("Exception2", ex2.getMessage()));
                }
            }
        }
    }

    /**
     * Opens the game's store page; if no activity handles the link,
     * retries with a fallback store link.
     */
    void rateGame() {
        // Follows the same two-step pattern as openMoreGames, but with the game URL and the
        // RATE_GAME_CLICKED event.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    storeLinks.getGameUrl()));
            Answers.getInstance()
                    .logCustom(new CustomEvent(AppEvent.RATE_GAME_CLICKED.name())
                            .putCustomAttribute("Platform", PlatformInfo.current.getType().name())
                            .putCustomAttribute("URL", storeLinks.getGameUrl()));
            Bundle bundle = new Bundle();
            bundle.putString("Platform", PlatformInfo.current.getType().name());
            bundle.putString("URL", storeLinks.getGameUrl());
            analytics.logEvent(AppEvent.RATE_GAME_CLICKED.name(), bundle);
            // Flags are added after logging and before startActivity; the fallback intent below
            // has none.
            intent.addFlags(getIntentFlags());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Crashlytics.logException(ex);
            if (GameConfig.environment != AdStatus.LIVE) ex.printStackTrace();

            Answers.getInstance()
                    .logCustom(new CustomEvent(AppEvent.RATE_GAME_CLICKED.name())
                            .putCustomAttribute("Platform", PlatformInfo.current.getType().name())
                            .putCustomAttribute("URL", storeLinks.getGameUrl())
                            .putCustomAttribute("Exception", ex.getMessage()));

            Bundle bundle = new Bundle();
            bundle.putString("Platform", PlatformInfo.current.getType().name());
            bundle.putString("URL", storeLinks.getGameUrl());
            bundle.putString("Exception", ex.getMessage());
            analytics.logEvent(
                    AppEvent.RATE_GAME_CLICKED.name() + "_E",
                    bundle);

            // As in openMoreGames, the retry links are built as if the store app were not
            // installed.
            AppUrl fallbackStoreLinks =
                    AppLinks.buildAppUrl(downloadSource, GameConfig.platform,
                            false, activity.getPackageName());

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(fallbackStoreLinks.getGameUrl()));
            // An unresolved fallback link ends the method silently, after the _E event has already
            // been logged.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex2) {
                    Crashlytics.logException(ex2);
                    if (GameConfig.environment != AdStatus.LIVE) ex2.printStackTrace();
                    Answers.getInstance()
                            .logCustom(new CustomEvent(AppEvent.RATE_GAME_CLICKED.name())
                                    .putCustomAttribute("Platform", PlatformInfo.current.getType().name())
                                    .putCustomAttribute("URL", fallbackStoreLinks.getGameUrl())
                                    .putCustomAttribute("Exception2", ex2.getMessage()));
                }
            }
        }
    }

    /**
     * Sets {@link Intent} with type {@link Intent#setType(String)}
     * to "text/plain" for a text based sharing;
     * on failure retries with a fallback share link.
     */
    void shareGame() {
        // Unlike the store-page methods, this catches any Exception from building, logging or
        // launching the share sheet.
        try {
            Intent shareIntent = createShareIntent(storeLinks.getShareUrl());
            Answers.getInstance()
                    .logCustom(new CustomEvent(AppEvent.SHARE_CLICKED.name())
                            .putCustomAttribute("Platform", PlatformInfo.current.getType().name())
                            .putCustomAttribute("URL", storeLinks.getShareUrl()));

            Bundle bundle = new Bundle();
            bundle.putString("Platform", PlatformInfo.current.getType().name());
            bundle.putString("URL", storeLinks.getShareUrl());
            analytics.logEvent(AppEvent.SHARE_CLICKED.name(), bundle);
            // The chooser lets the user pick any app that accepts plain text.
            activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            Crashlytics.logException(e);
            if (GameConfig.environment != AdStatus.LIVE) e.printStackTrace();

            Answers.getInstance()
                    .logCustom(new CustomEvent(AppEvent.SHARE_CLICKED.name())
                            .putCustomAttribute("Platform", PlatformInfo.current.getType().name())
                            .putCustomAttribute("URL", storeLinks.getShareUrl())
                            .putCustomAttribute("Exception", e.getMessage()));

            Bundle bundle = new Bundle();
            bundle.putString("Platform", PlatformInfo.current.getType().name());
            bundle.putString("URL", storeLinks.getShareUrl());
            bundle.putString("Exception", e.getMessage());
            analytics.logEvent(
                    AppEvent.SHARE_CLICKED.name() + "_E",
                    bundle);

            // The fallback share URL comes from links built with the installed flag forced to
            // false.
            AppUrl fallbackStoreLinks =
                    AppLinks.buildAppUrl(downloadSource, GameConfig.platform,
                            false, activity.getPackageName());

            Intent shareIntent = createShareIntent(fallbackStoreLinks.getShareUrl());
            // Resolution is checked on the plain share intent rather than on the chooser that
            // wraps it.
            if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (ActivityNotFoundException ex2) {
                    Crashlytics.logException(ex2);
                    if (GameConfig.environment != AdStatus.LIVE) ex2.printStackTrace();
                    Answers.getInstance()
                            .logCustom(new CustomEvent(AppEvent.SHARE_CLICKED.name())
                                    .putCustomAttribute("Platform", PlatformInfo.current.getType().name())
                                    .putCustomAttribute("URL", fallbackStoreLinks.getShareUrl())
                                    .putCustomAttribute("Exception2", ex2.getMessage()));
                }
            }
        }
    }
}
