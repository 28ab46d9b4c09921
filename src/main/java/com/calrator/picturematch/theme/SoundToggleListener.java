/*
 * Handles a click on the sound checkbox: it inverts the stored sound-enabled preference, then
 * plays the click sound with its flag set to true, unlike the false used elsewhere, and finally
 * runs ClickListener's own click handling.
 */
package com.calrator.picturematch.theme;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.SoundEffect;

public final class SoundToggleListener extends ClickListener {
    final MainGame main;

    SoundToggleListener(final MainGame main) {
        super();
        this.main = main;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        this.main.getPrefs().setSoundEnabled(!this.main.getPrefs().isSoundEnabled());
        this.main.getSoundManager().playSound(SoundEffect.CLICK, true);
        super.clicked(event, x, y);
    }
}
