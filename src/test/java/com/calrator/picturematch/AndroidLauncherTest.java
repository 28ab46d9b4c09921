/*
 * Robolectric tests that start the launcher through GameHarness and check its behaviour mostly
 * through log lines. Analytics events must appear under both the Answers and FirebaseAnalytics
 * tags, ad calls under Ads and AdManager, and crash reporting under Crashlytics. Device state such
 * as locale, network, installed packages and resolvable intents is set up with shadows before or
 * during each test. GameConfig and AndroidLauncher.resumed are static and survive between tests,
 * so reset puts them back before each one.
 */
package com.calrator.picturematch;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.*;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.store.AppEvent;
import app.store.SocialId;
import app.store.consent.*;
import com.calrator.picturematch.ads.ConsentManager;
import com.calrator.picturematch.device.GameHarness;
import com.calrator.picturematch.model.Level;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.*;
import java.util.stream.Collectors;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * Store web page of the game, expected from rate and share.
     */
    private static final String GAME = "https://play.google.com/store/apps/details?id=com.calrator.picturematch";
    /**
     * Publisher page on the store's web site, expected from more games.
     */
    private static final String PUBLISHER = "https://play.google.com/store/apps/developer?id=AcmeStudio";
    private final Application app = RuntimeEnvironment.getApplication();
    private GameHarness h;

    @Before
    public void reset() {
        // Launch itself changes these statics, for example setting environment to LIVE, so each
        // test starts from the same values.
        GameConfig.environment = AdStatus.TEST;
        GameConfig.consentStep = ConsentStep.CHECK_CONSENT;
        GameConfig.consentStatus = ConsentStatus.UNKNOWN;
        GameConfig.trackingEnabled = false;
        GameConfig.appName = "";
        AndroidLauncher.resumed = false;
    }

    /**
     * Messages logged under the tag, in order.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg).collect(Collectors.toList());
    }

    /**
     * Passes when at least one message for the tag contains every given part; the failure text
     * lists what was logged.
     */
    private static void has(String tag, String... parts) {
        List<String> log = log(tag);
        assertTrue(Arrays.toString(parts) + " not in " + log,
                log.stream().anyMatch(m -> Arrays.stream(parts).allMatch(m::contains)));
    }

    /**
     * An analytics event counts only if both sinks logged it.
     */
    private static void both(String... parts) {
        has("Answers", parts);
        has("FirebaseAnalytics", parts);
    }

    /**
     * Runs the tasks queued on the main looper, such as work that the code under test posts there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clearing the active network makes the consent and ad calls fail with a network error.
     */
    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Seeds the consent status that launch reads, as consentAtStartMirrorsTheStoredStatus shows.
     */
    private void storeConsent(String status) {
        app.getSharedPreferences("consent_stand_in", 0).edit().putString("consent_status", status).commit();
    }

    private String storedConsent() {
        return app.getSharedPreferences("consent_stand_in", 0).getString("consent_status", null);
    }

    /**
     * Registers a package, enabled or disabled, so the launcher sees that app as installed.
     */
    private void install(String name, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    // Only these web links open; any other intent throws ActivityNotFoundException.
    private void onlyOpens(String... urls) {
        for (String url : urls) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.name = "Browser";
            browser.activityInfo.applicationInfo = new ApplicationInfo();
            browser.activityInfo.packageName = browser.activityInfo.applicationInfo.packageName = "browser";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
        shadowOf(app).checkActivities(true);
    }

    /**
     * Null when nothing was started since the previous call.
     */
    private Intent started() {
        return shadowOf(h.launcher).getNextStartedActivity();
    }

    /**
     * Share and mail go through a chooser; this checks that and returns the wrapped intent.
     */
    private Intent chosen() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private AdView banner() {
        // The banner is found among the children of the first view inside the activity's content
        // frame.
        ViewGroup layout = (ViewGroup) ((ViewGroup) h.launcher.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof AdView) return (AdView) layout.getChildAt(i);
        }
        throw new AssertionError("no banner in the layout");
    }

    @Test
    public void launchReportsAndAdsFollowTheLifecycle() {
        h = GameHarness.create();
        // Launch must start crash reporting and log one launch event with the install source and
        // version to both sinks.
        has("Fabric", "start from com.calrator.picturematch.AndroidLauncher with kits [com.crashlytics.android.Crashlytics]");
        both("GAME_LAUNCHED {Downloaded_From=PLAY_STORE, QA_Cheats=false, Version_Name=1.0.1}");
        assertEquals("Picture Match", GameConfig.appName);
        assertEquals(View.VISIBLE, banner().getVisibility());
        // AdManager.start only logs, and the banner has been resumed once by the time create
        // returns.
        assertEquals(Arrays.asList("start"), log("AdManager"));
        assertEquals(Arrays.asList("banner resume"), log("Ads"));
        assertTrue(AndroidLauncher.resumed);
        // Pausing clears the static resumed flag; the ad log then follows the banner through pause
        // and destroy, while AdManager itself logs start, stop and destroy.
        h.controller.pause();
        assertFalse(AndroidLauncher.resumed);
        h.controller.stop().destroy();
        assertEquals(Arrays.asList("banner resume", "banner pause", "banner destroy"), log("Ads"));
        assertEquals(Arrays.asList("start", "stop", "destroy"), log("AdManager"));
    }

    @Test
    public void consentAtStartMirrorsTheStoredStatus() {
        storeConsent("NON_PERSONALIZED");
        h = GameHarness.create();
        // A stored status is taken over at launch and left as it was, and the step stays
        // undecided.
        assertEquals(ConsentStatus.NON_PERSONALIZED, GameConfig.consentStatus);
        assertEquals(ConsentStep.CHECK_CONSENT, GameConfig.consentStep);
        assertEquals("NON_PERSONALIZED", storedConsent());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void unknownConsentInTheEeaIsAsked() {
        // With a German locale and no stored status the form is due: the step is SHOW_CONSENT,
        // tracking is switched on and nothing is stored yet.
        h = GameHarness.create();
        assertEquals(ConsentStep.SHOW_CONSENT, GameConfig.consentStep);
        assertTrue(GameConfig.trackingEnabled);
        assertEquals(ConsentStatus.UNKNOWN, GameConfig.consentStatus);
        assertNull(storedConsent());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void unknownConsentElsewhereStoresPersonalized() {
        // Set to true first to show that launch clears it for a US locale, where the step becomes
        // DO_NOT_SHOW and PERSONALIZED is stored.
        GameConfig.trackingEnabled = true;
        h = GameHarness.create();
        assertEquals(ConsentStep.DO_NOT_SHOW, GameConfig.consentStep);
        assertFalse(GameConfig.trackingEnabled);
        assertEquals(ConsentStatus.PERSONALIZED, GameConfig.consentStatus);
        assertEquals("PERSONALIZED", storedConsent());
    }

    @Test
    public void failedConsentUpdateKeepsTheStoredStatusAndIsLogged() {
        storeConsent("NON_PERSONALIZED");
        // Offline, the update fails: the stored status stays, the form is not shown and the
        // failure is logged with the current status and its error.
        offline();
        h = GameHarness.create();
        assertEquals(ConsentStatus.NON_PERSONALIZED, GameConfig.consentStatus);
        assertEquals(ConsentStep.DO_NOT_SHOW, GameConfig.consentStep);
        both("CONSENT_INFO_FAIL_TO_UPDATE {", "current_consent=NON_PERSONALIZED", "Error=No network connection");
    }

    @Test
    public void liveTestConsentAddsTheTestDevices() {
        h = GameHarness.create();
        // Launch picks LIVE, so no test devices are logged; building a ConsentManager after
        // switching to LIVE_TEST registers seven, the first checked by value.
        assertEquals(AdStatus.LIVE, GameConfig.environment);
        assertTrue(log("ConsentInformation").isEmpty());
        GameConfig.environment = AdStatus.LIVE_TEST;
        new ConsentManager(h.launcher, FirebaseAnalytics.getInstance(h.launcher));
        List<String> devices = log("ConsentInformation");
        assertEquals(7, devices.size());
        assertEquals("test device C394D9B7EEDB384DF12AB5118FF813C6", devices.get(0));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentFormStoresTheChoiceOrReportsItsError() {
        h = GameHarness.create();
        List<String> calls = new ArrayList<>();
        // Each callback records its name so the test can check which ran and in what order.
        Runnable show = () -> h.launcher.showAdThen(() -> {
            calls.add("closed");
            return Unit.INSTANCE;
        }, () -> {
            calls.add("opened");
            return Unit.INSTANCE;
        });
        show.run();
        assertEquals(Arrays.asList("opened"), calls);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(form.getButton(BUTTON_POSITIVE));
        // The negative button chooses non-personalized ads; after the looper runs, closed has
        // fired and the choice is both in GameConfig and stored.
        form.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("opened", "closed"), calls);
        assertEquals(ConsentStatus.NON_PERSONALIZED, GameConfig.consentStatus);
        assertEquals("NON_PERSONALIZED", storedConsent());

        calls.clear();
        // Offline, the form fails to open: only closed runs, the step becomes DO_NOT_SHOW and the
        // error is logged with the current consent.
        offline();
        show.run();
        assertEquals(Arrays.asList("closed"), calls);
        assertEquals(ConsentStep.DO_NOT_SHOW, GameConfig.consentStep);
        both("CONSENT_FORM_ERROR {", "current_consent=NON_PERSONALIZED", "Error=No network connection");
    }

    @Test
    public void rateMoreGamesAndShareOpenTheStoreWebPages() {
        h = GameHarness.create();
        // No store app is installed, so launch logs that it was not found and each link opens the
        // web page.
        both("APP_NOT_FOUND_E {Application_Package=com.android.vending}");
        h.launcher.rateApp();
        assertEquals(GAME, started().getDataString());
        both("RATE_GAME_CLICKED {Platform=Android, URL=" + GAME + "}");
        h.launcher.openMoreGames();
        assertEquals(PUBLISHER, started().getDataString());
        both("MORE_GAMES_CLICKED {Platform=Android, URL=" + PUBLISHER + "}");
        h.launcher.shareGame();
        // Share goes through a chooser whose text ends with the game page and whose subject is the
        // app name.
        Intent share = chosen();
        assertEquals("Hey! Check out this awesome game that I'm playing...\n" + GAME, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Picture Match", share.getStringExtra(Intent.EXTRA_SUBJECT));
        both("SHARE_CLICKED {Platform=Android, URL=" + GAME + "}");
    }

    @Test
    public void storeAppLinksFallBackToTheWebWhenNothingOpensThem() {
        install("com.android.vending", true);
        // The store app is installed but only the web pages resolve, so store links fail, fall
        // back to the web page, and the failure is logged as the _E event with the store URL.
        onlyOpens(GAME, PUBLISHER);
        h = GameHarness.create();
        h.launcher.rateApp();
        assertEquals(GAME, started().getDataString());
        has("Answers", "RATE_GAME_CLICKED {Platform=Android, URL=market://details?id=com.calrator.picturematch}");
        has("FirebaseAnalytics", "RATE_GAME_CLICKED_E {", "URL=market://details?id=com.calrator.picturematch");
        h.launcher.openMoreGames();
        assertEquals(PUBLISHER, started().getDataString());
        has("FirebaseAnalytics", "MORE_GAMES_CLICKED_E {", "URL=market://search?q=pub:AcmeStudio");
        h.launcher.shareGame();
        // With only the two web pages resolvable, share starts nothing and logs the _E event.
        assertNull(started());
        has("FirebaseAnalytics", "SHARE_CLICKED_E {", "URL=" + GAME);
    }

    @Test
    public void feedbackMailOpensTheComposerOrToastsWithoutMailApp() {
        h = GameHarness.create();
        // Without the resolver check, the mail chooser starts and the event reports
        // is_failed=false.
        h.launcher.sendEmail("me@mail.example");
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"me@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Picture Match Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        both("MAIL_COMPOSER_OPENED {", "email=me@mail.example", "is_failed=false");
        // Now no activity resolves, so the second attempt starts nothing, shows a toast and
        // reports is_failed=true.
        shadowOf(app).checkActivities(true);
        h.launcher.sendEmail("me@mail.example");
        assertNull(started());
        assertEquals("Your device doesn't support the composer sheet.", ShadowToast.getTextOfLatestToast());
        both("MAIL_COMPOSER_OPENED {", "is_failed=true");
    }

    @Test
    public void socialPagesOpenInTheirAppOrOnTheWeb() {
        // With the first two social apps installed, their pages open through the apps' own URI
        // schemes; the third opens a web address bound to its app package.
        install("com.facebook.katana", true);
        install("com.twitter.android", true);
        h = GameHarness.create();
        List<SocialId> ids = GameConfig.platform.getSocialIds();
        h.launcher.openSocial(ids.get(0));
        assertEquals("fb://page/FACEBOOK_PAGE_ID_1", started().getDataString());
        h.launcher.openSocial(ids.get(1));
        assertEquals("twitter://user?user_id=TWITTER_USER_ID_1", started().getDataString());
        h.launcher.openSocial(ids.get(2));
        Intent instagram = started();
        assertEquals("http://instagram.com/_u/acmestudio", instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());
        for (String type : new String[]{"FACEBOOK", "TWITTER", "INSTAGRAM"}) {
            both("SOCIAL_PAGE_OPENED {", "type=" + type, "social_app_launched=true");
        }

        // Clearing the log lets the later checks see only the fallback events.
        ShadowLog.clear();
        // Removing one app and disabling the other sends every page to its web address.
        shadowOf(app.getPackageManager()).deletePackage("com.twitter.android");
        install("com.facebook.katana", false);
        onlyOpens("https://www.facebook.com/acmestudio", "https://twitter.com/acmestudio", "https://www.instagram.com/acmestudio");
        for (SocialId id : ids) {
            h.launcher.openSocial(id);
            assertEquals(id.getWebPageUrl(), started().getDataString());
        }
        both("SOCIAL_PAGE_OPENED {", "type=FACEBOOK", "social_app_launched=false");
        both("SOCIAL_PAGE_OPENED {", "type=TWITTER", "social_app_launched=false");
        both("SOCIAL_PAGE_OPENED {", "type=INSTAGRAM", "social_app_launched=false");
        // A missing app falls back to the web just as a disabled one does.
        shadowOf(app.getPackageManager()).deletePackage("com.facebook.katana");
        h.launcher.openSocial(ids.get(0));
        assertEquals(ids.get(0).getWebPageUrl(), started().getDataString());
        both("SOCIAL_PAGE_OPENED {", "type=FACEBOOK", "social_app_launched=false");
    }

    @Test
    public void logEventSendsItsPairsToBothSinks() {
        h = GameHarness.create();
        h.launcher.logEvent(AppEvent.GRADIENT_CLICKED, "Color", "red", "Index", "2");
        both("GRADIENT_CLICKED {Color=red, Index=2}");
        // A lone key with no value logs nothing to either sink.
        h.launcher.logEvent(AppEvent.TARGET_ADS, "Color");
        assertFalse(log("Answers").toString().contains("TARGET_ADS"));
        assertFalse(log("FirebaseAnalytics").toString().contains("TARGET_ADS"));
    }

    @Test
    public void propertiesAndEventsGoToCrashReporting() {
        h = GameHarness.create();
        // setProperty becomes a string key and sendEvent a log line in crash reporting.
        h.launcher.setProperty("Theme", "dark");
        h.launcher.sendEvent("game_screen_show_started");
        has("Crashlytics", "setString Theme=dark");
        has("Crashlytics", "log game_screen_show_started");
    }

    @Test
    public void levelStartAndEndAreLogged() {
        h = GameHarness.create();
        // Each sink gets its own format for the same level number and mode.
        h.launcher.logLevelStart(Level.E, 7);
        has("Answers", "levelStart {levelName=7, attributes={Mode=E}}");
        has("FirebaseAnalytics", "logEvent LEVEL_START {Level=7, Mode=E}");
        h.launcher.logLevelResult(Level.E, 7, false);
        has("Answers", "levelEnd {levelName=7, success=false, attributes={Mode=E}}");
        has("FirebaseAnalytics", "logEvent LEVEL_END {Level=7, Mode=E, Success=false}");
    }

    @Test
    public void bannerFollowsTheConsent() {
        h = GameHarness.create();
        // The banner is hidden without consent and shown again with it.
        h.launcher.setConsent(false);
        assertEquals(View.GONE, banner().getVisibility());
        h.launcher.setConsent(true);
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void interstitialShowsOnceLoadedAndReloadsWhenClosed() {
        h = GameHarness.create();
        // Before applyConsent nothing has loaded, so showing only logs the miss.
        h.launcher.showInterstitialAd();
        both("INTERSTITIAL_FAIL_TO_SHOW");
        h.launcher.applyConsent(2);
        idle();
        h.launcher.showInterstitialAd();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("AD", shadowOf(ad).getMessage().toString());
        // Closing the shown ad reloads it with the stored request, giving two interstitial loads
        // in all.
        ad.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, log("Ads").stream().filter(m -> m.startsWith("interstitial ") && m.contains(" load ")).count());
    }

    @Test
    public void adsAreInitialisedWithTheConsentAndTheAge() {
        storeConsent("PERSONALIZED");
        h = GameHarness.create();
        // Stored PERSONALIZED and age group 2 give a personalized request; the environment is LIVE
        // after launch, so there are no test devices.
        h.launcher.applyConsent(2);
        both("INITIALIZE_ADS {", "personalized=true", "age_group=2");
        has("Ads", "banner ADMOB_PUBLISHER_ID_1/banner load AdRequest(nonPersonalized=false, testDevices=[])");
        // In TEST with age group 1 the request is non-personalized and lists the test devices.
        GameConfig.environment = AdStatus.TEST;
        h.launcher.applyConsent(1);
        both("INITIALIZE_ADS {", "personalized=false", "age_group=1");
        has("Ads", "banner ", "AdRequest(nonPersonalized=true, testDevices=[C394D9B7EEDB384DF12AB5118FF813C6, ");
    }

    @Test
    public void adLoadFailuresAreNamed() {
        h = GameHarness.create();
        // Going offline before applyConsent makes both ad loads fail, each logged by error name.
        offline();
        h.launcher.applyConsent(2);
        idle();
        both("BANNER_FAIL_TO_LOAD {Error=NETWORK_ERROR}");
        both("INTERSTITIAL_FAIL_TO_LOAD {Error=NETWORK_ERROR}");
    }
}
