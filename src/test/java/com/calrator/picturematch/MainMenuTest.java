/*
 * Robolectric tests for loading, consent, the privacy prompt and main-menu navigation. The tests
 * read results from the shadow log, from the activities the launcher started and from the current
 * screen. The static helpers here are shared with the other test classes: logged searches log
 * messages, browserFor makes view intents resolvable, and find and all walk the stage tree.
 */
package com.calrator.picturematch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrator.picturematch.about.CategoryScreen;
import com.calrator.picturematch.about.LoadingScreen;
import com.calrator.picturematch.about.MainMenuScreen;
import com.calrator.picturematch.agegate.ConsentScreen;
import com.calrator.picturematch.device.GameHarness;
import com.calrator.picturematch.model.ProgressBar;
import com.calrator.picturematch.theme.SettingsScreen;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    static boolean logged(String tag, String text) {
        // Matches on a substring of any message logged under the tag, not the whole message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    /** Lets Gdx.net open this address, as a browser would. */
    static void browserFor(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.isDefault = true;
        // A registration covers only this exact URI, so every address a test opens needs its own
        // call.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void loadingHandsOverToTheConsentScreenAndConfiguresAdsWithTheStoredAge() {
        // Saved before the harness is created, so the stored age group is already present when ads
        // are set up during loading.
        RuntimeEnvironment.getApplication().getSharedPreferences("picture_match", 0).edit().putInt("age_group", 2).commit();
        GameHarness harness = GameHarness.create();
        // startSurface is used here instead of launch, so the test can see the consent screen that
        // loading hands over to.
        harness.startSurface();
        assertTrue(harness.screen() instanceof ConsentScreen);
        // Before any choice, ads are set up non-personalized with the stored age group.
        assertTrue(logged("Answers", "INITIALIZE_ADS {personalized=false, age_group=2}"));
        harness.tap("16 OR OVER");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's click handler posts work to the main looper. Idling the looper runs it, and
        // the two frames let the screen switch land.
        shadowOf(Looper.getMainLooper()).idle();
        harness.frame();
        harness.frame();
        assertTrue(harness.screen() instanceof MainMenuScreen);
        assertTrue(logged("Answers", "INITIALIZE_ADS {personalized=true, age_group=2}"));
    }

    @Test
    public void loadingScreenFillsTheBarAndShowsTheVersion() {
        GameHarness harness = GameHarness.create();
        // surface alone leaves the game on the loading screen, so the bar can be drawn frame by
        // frame.
        harness.surface();
        Group root = harness.screen().getStage().getRoot();
        assertTrue(harness.screen() instanceof LoadingScreen);
        harness.frame();
        assertEquals("1.0.1", find(root, Label.class).getText().toString());
        float[] fill = new float[1];
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[]{Batch.class},
                (proxy, method, args) -> {
                    // Keeps the widest width passed to any draw, where args[3] is the width.
                    // Boolean methods must return false, because returning null for a primitive
                    // boolean would fail when unboxed.
                    if (method.getName().equals("draw")) fill[0] = Math.max(fill[0], (Float) args[3]);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ProgressBar bar = find(root, ProgressBar.class);
        // Draws the bar once per frame until loading moves on to the main menu.
        while (harness.screen() instanceof LoadingScreen) {
            bar.draw(batch, 1f);
            harness.frame();
        }
        assertTrue(fill[0] > 0f);
        assertTrue(harness.screen() instanceof MainMenuScreen);
    }

    static <T extends Actor> T find(Group group, Class<T> type) {
        // Returns the first match in the order all visits actors. It throws if nothing matches.
        return type.cast(all(group, type::isInstance).get(0));
    }

    /**
     * Walks the tree in pre-order: each actor is tested before its children, and nested groups are
     * searched at every depth.
     */
    static List<Actor> all(Group group, Predicate<Actor> test) {
        List<Actor> found = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (test.test(actor)) found.add(actor);
            if (actor instanceof Group) found.addAll(all((Group) actor, test));
        }
        return found;
    }

    @Test
    public void privacyPolicyIsReviewedThenAgreedOnce() {
        String policy = GameConfig.platform.getPrivacyPolicyUrl();
        browserFor(policy);
        GameHarness harness = GameHarness.launch();
        harness.tap("REVIEW");
        // REVIEW opens the policy address as a view intent and logs that the policy was reviewed.
        assertEquals(policy, shadowOf(harness.launcher).getNextStartedActivity().getDataString());
        assertTrue(logged("Answers", "PRIVACY_POLICY_REVIEWED"));
        harness.play(0.5f);
        harness.tap("AGREE");
        harness.play(0.5f);
        assertFalse(harness.shows("AGREE"));
        assertTrue(logged("FirebaseAnalytics", "PRIVACY_POLICY_AGREED"));
        // Leaving the menu and coming back checks that the agreement persists and does not just
        // hide the button on one screen.
        harness.game().setScreen(harness.game().getSettingsScreen());
        harness.game().setScreen(harness.game().getHomeScreen());
        assertFalse(harness.shows("AGREE"));
    }

    @Test
    public void menuButtonsOpenTheirScreensAndLinks() {
        GameHarness harness = GameHarness.launch();
        harness.tap("AGREE");
        harness.play(0.5f);
        harness.tap("PLAY");
        assertTrue(harness.screen() instanceof CategoryScreen);
        harness.back();
        harness.frame();
        assertTrue(harness.screen() instanceof MainMenuScreen);
        harness.tap("SETTINGS");
        assertTrue(harness.screen() instanceof SettingsScreen);
        harness.back();
        harness.frame();
        harness.tap("SHARE");
        Intent share = shadowOf(harness.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        harness.tap("MORE");
        Intent more = shadowOf(harness.launcher).getNextStartedActivity();
        // MORE opens the developer's store page.
        assertEquals("https://play.google.com/store/apps/developer?id=AcmeStudio", more.getDataString());
    }

    @Test
    public void backShowsTheInterstitialAndTheExitDialog() {
        GameHarness harness = GameHarness.launch();
        harness.tap("AGREE");
        harness.play(0.5f);
        harness.back();
        // The first back press shows an alert whose message is "AD", and STAY keeps the menu open
        // and the activity running.
        assertEquals("AD", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        harness.tap("STAY");
        harness.play(0.5f);
        assertTrue(harness.screen() instanceof MainMenuScreen);
        assertFalse(harness.launcher.isFinishing());
        harness.back();
        // The second back press logs that the interstitial failed to show, and EXIT then finishes
        // the activity.
        assertTrue(logged("Answers", "INTERSTITIAL_FAIL_TO_SHOW"));
        harness.tap("EXIT");
        harness.frame();
        assertTrue(harness.launcher.isFinishing());
    }
}
