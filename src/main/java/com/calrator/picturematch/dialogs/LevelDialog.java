/*
 * Base scene2d dialog for the game: it cannot be moved, has an empty title and a nine-patch
 * background, and uses fixed padding of 30 horizontally and 60 vertically. Subclasses put their
 * text in through setText and call applyTheme to recolour it, and every button result plays the
 * click sound.
 */
package com.calrator.picturematch.dialogs;

import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.SoundEffect;
import com.calrator.picturematch.SoundManager;
import com.calrator.picturematch.model.ThemeColors;

public class LevelDialog extends Dialog {

    private final MainGame main;

    // Background nine-patch
    private final NinePatch background;

    private final float paddingVertical, paddingHorizontal;

    public LevelDialog(MainGame main) {
        super("", main.getAssets().getSkin());
        this.main = main;

        // Each border is 10 pixels and does not stretch; the patch is kept in a field so
        // applyTheme can recolour the same instance the background drawable wraps.
        background = new NinePatch(this.main.getAssets().getSkin().getAtlas().findRegion("level_button"), 10, 10, 10, 10);

        paddingHorizontal = 30f;
        paddingVertical = 60f;

        setBackground(new NinePatchDrawable(background));

        setMovable(false);
    }

    @Override
    protected void result(Object object) {
        main.getSoundManager().playSound(SoundEffect.CLICK, false);
    }

    /**
     * Colours the background, the text and the buttons in the current theme.
     */
    public void applyTheme() {
        ThemeColors theme = main.getAssets().getTheme();
        background.setColor(theme.getBackgroundColor());
        for (Actor text : getContentTable().getChildren()) text.setColor(theme.getForeColor());
        // Every child of the button table is cast to TextButton, so any other kind of actor placed
        // there throws ClassCastException.
        for (Actor button : getButtonTable().getChildren()) main.getAssets().styleButton((TextButton) button);
    }

    /**
     * Starts the dialog with its text, padded to the dialog's borders.
     */
    protected final void setText(String text) {
        // Clearing first lets setText be called again to replace the text; the content is then
        // padded 30 on top, 30 on each side and 0 at the bottom.
        getContentTable().clearChildren();
        getContentTable().pad(getPaddingVertical() / 2f, getPaddingHorizontal(), 0f, getPaddingHorizontal());
        text(text);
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

    public final NinePatch getBackgroundPatch() {
        return background;
    }
}
