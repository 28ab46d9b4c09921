/*
 * Builds the settings screen as one column: a basic picker, an ambience picker, an optional data
 * consent button and an about button. show() builds fresh pickers and styles the buttons, and
 * resize() lays everything out in buttonRow. resize() therefore needs show() to have run first,
 * because the picker fields are null until then. The consent button clears consent and opens a
 * consent screen whose callback is switchScreen(). That callback pushes the stored consent to the
 * platform services and runs the settings screen again. Back returns to the home screen and plays
 * a click.
 */
package com.calrator.picturematch.theme;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.picturematch.GameConfig;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.SoundEffect;
import com.calrator.picturematch.about.BaseScreen;
import com.calrator.picturematch.agegate.ConsentScreen;

import kotlin.Unit;

public final class SettingsScreen extends BaseScreen {
    private BasicPicker basicPicker;
    private AmbiencePicker ambiencePicker;
    private AmbiencePicker themePicker;
    /**
     * Column holding every control on the screen; it is cleared and refilled on each resize.
     */
    private final Table buttonRow = new Table();
    private final TextButton dataConsentButton;
    private final TextButton aboutUsButton;

    public SettingsScreen(final MainGame main, final boolean addToStack) {
        super(main, addToStack);
        this.dataConsentButton = new TextButton("DATA CONSENT", main.getAssets().getSkin());
        this.aboutUsButton = new TextButton("ABOUT US", main.getAssets().getSkin());
        this.buttonRow.defaults().pad(10.0F, 20.0F, 10.0F, 20.0F);

        this.dataConsentButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Consent is set to false before the consent screen opens, and show() sets it back
                // to true.
                main.setConsent(false);
                // The consent screen calls back into switchScreen when it is done.
                ConsentScreen consentScreen = new ConsentScreen(main, () -> {
                    SettingsScreen.this.switchScreen();
                    // Unit.INSTANCE is returned because the callback is a Kotlin function type
                    // that returns Unit.
                    return Unit.INSTANCE;
                }, true);
                main.runAddScreen(consentScreen);
                super.clicked(event, x, y);
            }
        });
        this.aboutUsButton.addListener(new AboutUsListener(main));
    }

    @Override
    public void resize(final int width, final int height) {
        super.resize(width, height);

        this.buttonRow.clear();
        Cell cell = this.buttonRow.top().add(this.basicPicker);
        cell.width(480.0F);
        cell.row();
        cell = this.buttonRow.add(this.ambiencePicker);
        cell.width(480.0F);
        cell.row();
        // The consent button is laid out only when tracking is enabled. Otherwise the about button
        // follows the ambience picker directly.
        if (GameConfig.trackingEnabled) {
            cell = this.buttonRow.add(this.dataConsentButton);
            cell.width(275.0F);
            cell.height(this.getBarHeight());
            cell.row();
        }
        cell = this.buttonRow.add(this.aboutUsButton);
        cell.width(275.0F);
        cell.height(this.getBarHeight());
        // The whole column is held at 450 units high inside the base screen's table.
        this.getTable().add(this.buttonRow).height(450.0F);
        // Shows a theme list again if it is already on the stage, so an open list is shown again
        // after the size change.
        this.themePicker.getList().refresh();
        ambiencePicker.getList().refresh();
        this.getTable().padBottom(280.0F);
    }

    @Override
    public void goBack() {
        this.getMain().runAddScreen(this.getMain().getHomeScreen());
        this.getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
    }

    public final void switchScreen() {
        // Reads the stored consent and passes it to the platform services before the settings
        // screen runs again.
        this.getMain().getPlatformServices().applyConsent(this.getMain().getPrefs().getConsent());
        this.getMain().runAddScreen(this.getMain().getSettingsScreen());
        this.getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
    }

    @Override
    public void show() {
        super.show();
        // Pickers are rebuilt on every show, so they read the current theme and preferences.
        // resize() depends on these fields being set.
        this.basicPicker = new BasicPicker(this.getMain());
        this.ambiencePicker = new AmbiencePicker(this.getMain());
        this.themePicker = new AmbiencePicker(this.getMain());
        this.getMain().getAssets().styleButton(this.dataConsentButton);
        this.getMain().getAssets().styleButton(this.aboutUsButton);
        // Sets back to true the consent flag that the consent button clears.
        this.getMain().setConsent(true);
    }
}
