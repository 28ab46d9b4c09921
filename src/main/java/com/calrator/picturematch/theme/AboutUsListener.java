/*
 * Handles a click on the about button: it plays the click sound, runs the about screen through the
 * game's screen runner, and then lets ClickListener finish its own click handling.
 */
package com.calrator.picturematch.theme;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.SoundEffect;

public final class AboutUsListener extends ClickListener {
    final MainGame main;

    AboutUsListener(final MainGame main) {
        super();
        this.main = main;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        this.main.getSoundManager().playSound(SoundEffect.CLICK, false);
        this.main.runAddScreen(this.main.getAboutScreen());
        super.clicked(event, x, y);
    }
}
