/*
 * Robolectric tests for the settings and about screens. They check that the sound toggle and theme
 * choice are saved, that the consent flow comes back to settings, and that the about links launch
 * the right intents. openSettings puts every test on a fresh harness with the policy already
 * agreed. Saved values are checked by building a new Prefs object, so the test reads what was
 * stored rather than what the game is holding.
 */
package com.calrator.picturematch;

import static com.calrator.picturematch.MainMenuTest.all;
import static com.calrator.picturematch.MainMenuTest.browserFor;
import static com.calrator.picturematch.MainMenuTest.find;
import static com.calrator.picturematch.MainMenuTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.picturematch.about.AboutScreen;
import com.calrator.picturematch.agegate.ConsentScreen;
import com.calrator.picturematch.device.GameHarness;
import com.calrator.picturematch.theme.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private GameHarness harness;

    private void openSettings() {
        harness = GameHarness.launch();
        harness.game().getPrefs().setPolicyAgreed();
        harness.game().setScreen(harness.game().getSettingsScreen());
    }

    /**
     * Reaches the private soundPool of the Android audio back end and the shadow's list of played
     * sounds, then returns how many sounds have played. This needs Gdx.audio to be a
     * DefaultAndroidAudio.
     */
    private static int soundsPlayed() throws ReflectiveOperationException {
        Field pool = DefaultAndroidAudio.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        Field played = ShadowSoundPool.class.getDeclaredField("playedSounds");
        played.setAccessible(true);
        return ((List<?>) played.get(shadowOf((SoundPool) pool.get(Gdx.audio)))).size();
    }

    @Test
    public void soundToggleIsKeptAndSilencesTheSounds() throws Exception {
        openSettings();
        int before = soundsPlayed();
        harness.tap("ABOUT US");
        // A button tap plays exactly one sound while sound is on.
        assertEquals(before + 1, soundsPlayed());
        harness.game().setScreen(harness.game().getSettingsScreen());
        harness.tap(find(harness.screen().getStage().getRoot(), CheckBox.class));
        assertFalse(harness.game().getPrefs().isSoundEnabled());
        // The tap that turns sound off still plays its own click, but no tap after it does.
        assertEquals(before + 2, soundsPlayed());
        harness.tap("ABOUT US");
        assertEquals(before + 2, soundsPlayed());
        // A newly made Prefs reads sound as off, so the toggle was saved and not only held in
        // memory.
        assertFalse(new Prefs().isSoundEnabled());
    }

    @Test
    public void ambienceIsPickedAndResetAndRestylesTheScreens() {
        openSettings();
        harness.tap("change");
        // The wait lets the theme list open before its "pick" buttons are searched for.
        harness.play(0.8f);
        harness.tap(all(harness.screen().getStage().getRoot(),
                actor -> actor instanceof TextButton && "pick".contentEquals(((TextButton) actor).getText())).get(1));
        harness.frame();
        assertEquals(1, new Prefs().getThemeIndex());
        harness.game().setScreen(harness.game().getHomeScreen());
        Color button = harness.game().getAssets().getThemes().get(1).getButtonColor();
        // The home screen's first text button takes the button colour of theme 1.
        assertEquals(button, find(harness.screen().getStage().getRoot(), TextButton.class).getColor());
        harness.game().setScreen(harness.game().getSettingsScreen());
        harness.tap("defaults");
        assertEquals(0, new Prefs().getThemeIndex());
    }

    @Test
    public void dataConsentAsksAgeAndConsentThenInitialisesAdsAgain() {
        openSettings();
        // Set before the settings screen is shown again, so the rebuilt screen sees tracking as on
        // when the consent button is tapped.
        GameConfig.trackingEnabled = true;
        harness.game().setScreen(harness.game().getSettingsScreen());
        harness.tap("DATA CONSENT");
        assertTrue(harness.screen() instanceof ConsentScreen);
        harness.tap("16 OR OVER");
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        harness.frame();
        harness.frame();
        // After the age and consent dialog, the flow returns to settings rather than the main
        // menu. It saves OF_AGE and sets ads up again as personalized.
        assertTrue(harness.screen() instanceof SettingsScreen);
        assertEquals(Prefs.OF_AGE, harness.game().getPrefs().getConsent());
        assertTrue(logged("Answers", "CONSENT_CONTINUE {consent=PERSONALIZED}"));
        assertTrue(logged("Answers", "INITIALIZE_ADS {personalized=true, age_group=2}"));
    }

    @Test
    public void aboutOpensWebsitePolicyMailAndSocialPages() {
        // Both addresses are registered before launch so the link taps can resolve to an activity.
        browserFor(GameConfig.platform.getWebsite());
        browserFor(GameConfig.platform.getPrivacyPolicyUrl());
        openSettings();
        harness.tap("ABOUT US");
        assertTrue(harness.screen() instanceof AboutScreen);
        harness.tap("VISIT WEBSITE");
        assertEquals(GameConfig.platform.getWebsite(), shadowOf(harness.launcher).getNextStartedActivity().getDataString());
        assertTrue(logged("Answers", "ABOUT_SCREEN_WEBSITE_CLICKED"));
        harness.tap("PRIVACY POLICY");
        assertEquals(GameConfig.platform.getPrivacyPolicyUrl(), shadowOf(harness.launcher).getNextStartedActivity().getDataString());
        assertTrue(logged("Answers", "ABOUT_SCREEN_PRIVACY_CLICKED"));
        harness.tap("EMAIL US");
        // EMAIL US starts a chooser, and the mail intent it wraps carries the support address as
        // its first recipient.
        Intent mail = shadowOf(harness.launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(GameConfig.platform.getSupportEmail(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Picks the first image whose first listener is a PictureClickListener. Tapping it opens
        // the web page of the first social id.
        harness.tap(all(harness.screen().getStage().getRoot(), actor -> actor instanceof Image
                && actor.getListeners().size > 0 && actor.getListeners().get(0) instanceof AboutScreen.PictureClickListener).get(0));
        assertEquals(GameConfig.platform.getSocialIds().get(0).getWebPageUrl(),
                shadowOf(harness.launcher).getNextStartedActivity().getDataString());
    }
}
