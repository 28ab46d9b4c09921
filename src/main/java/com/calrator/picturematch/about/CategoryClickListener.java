/*
 * Handles a click on one difficulty button from the category screen. It stores that button's level
 * as the current mode in GameConfig, plays the click sound, and runs the level screen. The base
 * ClickListener handling runs last, so its own click state still updates.
 */
package com.calrator.picturematch.about;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.picturematch.GameConfig;
import com.calrator.picturematch.SoundEffect;
import com.calrator.picturematch.model.Level;

public final class CategoryClickListener extends ClickListener {
    final Level level;
    final CategoryScreen categoryScreen;

    CategoryClickListener(final Level level, final Table table, final CategoryScreen categoryScreen) {
        super();
        this.level = level;

        this.categoryScreen = categoryScreen;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        GameConfig.Companion.setCurrentMode(this.level);
        this.categoryScreen.getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
        this.categoryScreen.getMain().runAddScreen(this.categoryScreen.getMain().getLevelScreen());
        super.clicked(event, x, y);
    }
}
