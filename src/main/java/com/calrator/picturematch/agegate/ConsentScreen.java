/*
 * Shows a question with one button per age group and stores the answer in Prefs. A player under
 * age, or any player while tracking is off, finishes at once. A player of age with tracking on is
 * shown the platform's consent form, and onDone runs only after the form closes, on the game
 * thread. With hasAbout set the screen also serves as a settings page, and back returns to
 * settings.
 */
package com.calrator.picturematch.agegate;

import app.store.AppEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrator.picturematch.GameConfig;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.Prefs;
import com.calrator.picturematch.SoundEffect;
import com.calrator.picturematch.about.BaseScreen;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks the player's age group and stores it; a player of age is then shown the consent form when
 * consent is to be asked. onDone runs when this is finished.
 */
public final class ConsentScreen extends BaseScreen {

    private final Function0<Unit> onDone;
    private final boolean hasAbout;
    private final Label question;
    private final List<TextButton> answers = new ArrayList<>();

    public ConsentScreen(final MainGame main, final Function0<Unit> onDone, boolean hasAbout) {
        super(main, hasAbout);
        this.onDone = onDone;
        this.hasAbout = hasAbout;
        this.question = new Label("HOW OLD ARE YOU?", main.getAssets().getSkin(), "font24");
        this.question.setAlignment(Align.center);
        addAnswer("UNDER 16", Prefs.UNDER_AGE);
        addAnswer("16 OR OVER", Prefs.OF_AGE);
    }

    private void addAnswer(String text, final int ageGroup) {
        TextButton button = new TextButton(text, getMain().getAssets().getSkin());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                answer(ageGroup);
                super.clicked(event, x, y);
            }
        });
        answers.add(button);
    }

    private void answer(int ageGroup) {
        getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
        // Stored first, so the age group is kept whichever branch follows.
        getMain().getPrefs().setConsent(ageGroup);
        getMain().getPlatformServices().logEvent(AppEvent.AGE_CONTINUE, "age_group", String.valueOf(ageGroup));
        // Example: ageGroup 1 (UNDER_AGE) ends here whatever the tracking flag; ageGroup 2
        // continues to the form only when GameConfig.trackingEnabled is true.
        if (ageGroup != Prefs.OF_AGE || !GameConfig.trackingEnabled) {
            onDone.invoke();
            return;
        }
        // The form answers on the Android UI thread; the game goes on in its own thread.
        getMain().getPlatformServices().showAdThen(() -> {
            // The log reads GameConfig.consentStatus when the posted task runs on the game thread;
            // the second callback, for the form opening, does nothing.
            Gdx.app.postRunnable(() -> {
                getMain().getPlatformServices().logEvent(AppEvent.CONSENT_CONTINUE, "consent", GameConfig.consentStatus.name());
                onDone.invoke();
            });
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
    }

    @Override
    public void goBack() {
        // Without hasAbout the back key does nothing on this screen.
        if (hasAbout) {
            getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
            getMain().runAddScreen(getMain().getSettingsScreen());
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // The question sits 30 units above a column of 250-wide answers as tall as the screen's
        // bar.
        getTable().add(question).padBottom(30f).row();
        for (TextButton answer : answers) {
            getTable().add(answer).width(250f).height(getBarHeight()).row();
        }
    }

    @Override
    public void show() {
        super.show();
        if (hasAbout) {
            getAboutLabel().setText("DATA CONSENT");
        }
        // Colours are set on every show, so a theme chosen in settings applies.
        question.setColor(getMain().getAssets().getTheme().getTitleColor());
        for (TextButton answer : answers) {
            getMain().getAssets().styleButton(answer);
        }
    }
}
