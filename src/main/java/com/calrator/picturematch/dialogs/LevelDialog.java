package com.calrator.picturematch.dialogs;

import ui.tiled.j;

import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.SoundEffect;
import com.calrator.picturematch.SoundManager;

/**
 * Base dialog for level screens. Its padding and nine-patch are exposed so subclasses can lay out
 * their content to match.
 */
public class LevelDialog extends Dialog {

    private final MainGame main;

    // Background nine-patch
    private final d_2 background;

    private final float paddingVertical, paddingHorizontal;

    public LevelDialog(MainGame main) {
        super("", main.getAssets().getSkin());
        this.main = main;

        // The 10 px borders keep the corners of the level_button region from stretching when the
        // dialog is resized.
        background = new d_2(this.main.getAssets().getSkin().n().c("level_button"), 10, 10, 10, 10);

        paddingHorizontal = 30f;
        paddingVertical = 60f;

        setBackground(new j(background));

        c(false);
    }

    @Override
    protected void result(Object object) {
        // Every result, whatever object is passed, plays the same click sound.
        SoundManager.playSound(main.getSoundManager(), SoundEffect.CLICK, false, 2, null);
    }

    public final float getPaddingVertical() {
        return paddingVertical;
    }

    public final float getPaddingHorizontal() {
        return paddingHorizontal;
    }

    public final MainGame getMain() {
        return main;
    }

    public final d_2 getBackgroundPatch() {
        return background;
    }
}
