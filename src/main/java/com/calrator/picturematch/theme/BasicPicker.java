/*
 * Builds the BASIC settings section, which holds one sound toggle: a checkbox in the skin's
 * "sound" style. The checkbox starts checked when sound is enabled in preferences and flips that
 * preference through SoundToggleListener on each click.
 */
package com.calrator.picturematch.theme;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calrator.picturematch.MainGame;

public final class BasicPicker extends Table {
    public BasicPicker(final MainGame main) {
        super(main.getAssets().getSkin());
        this.defaults().pad(10f);
        Actor titleLabel = new Label("BASIC", this.getSkin());
        titleLabel.setColor(main.getAssets().getTheme().getForeColor());
        Cell titleCell = this.add(titleLabel);
        titleCell.colspan(2);
        titleCell.row();

        CheckBox soundButton = new CheckBox("", this.getSkin(), "sound");
        Actor image = soundButton.getImage();
        image.setColor(main.getAssets().getTheme().getForeColor());
        // Mirrors the stored preference. The listener is a ClickListener, so this programmatic
        // setChecked does not trigger it.
        soundButton.setChecked(main.getPrefs().isSoundEnabled());
        soundButton.addListener(new SoundToggleListener(main));
        Cell buttonCell = this.add(soundButton);
        buttonCell.width(100.0F);
        buttonCell.height(60.0F);
        // The checkbox fills its fixed 100 by 60 cell.
        buttonCell.fill();
    }
}
