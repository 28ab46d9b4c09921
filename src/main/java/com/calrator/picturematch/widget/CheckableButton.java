/*
 * Builds a button with a tinted nine-patch background and a centred image that ignores touch, and
 * adds a highlight while the button is checked. Its default listeners are removed, so pressing it
 * does not toggle the checked state; only code changes it. index and selected are plain fields
 * that matchesState compares.
 */
package com.calrator.picturematch.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public final class CheckableButton extends Button
{
    public boolean selected = false;
    public int index;
    private final NinePatchDrawable overlay;
    private ButtonStyle buttonStyle;

    public CheckableButton(TextureRegion buttonOff, TextureRegion buttonOn, TextureRegion tinted04,
                    Color buttonColor, Color indicatorColor)
    {
        super();
        // 15-pixel borders on every side keep the corners unstretched when the button is resized.
        NinePatch on = new NinePatch(buttonOn, 15, 15, 15, 15);
        on.setColor(buttonColor);
        NinePatchDrawable up = new NinePatchDrawable(on);
        // One drawable serves as up, down and checked, so pressing or checking leaves the base
        // background unchanged.
        setStyle(buttonStyle = new ButtonStyle(up, up, up));
        Actor image = new Image(buttonOff);
        // With touch disabled on the image, hits land on the button itself.
        image.setTouchable(Touchable.disabled);
        this.add(image).expand();

        setWidth(getPrefWidth());
        setHeight(getPrefHeight());

        clearListeners(); // remove default touch listener
        // With no split sizes given, this patch stretches the whole region.
        NinePatch tintedPatch = new NinePatch(tinted04);
        tintedPatch.setColor(indicatorColor);
        overlay = new NinePatchDrawable(tintedPatch);
    }

    @Override
    public final void setStyle(ButtonStyle style) {
        super.setStyle(style);
        buttonStyle = style;
    }

    /**
     * True when both buttons have the same index and the same selected flag.
     */
    public boolean matchesState(final CheckableButton other) {
        return index == other.index && selected == other.selected;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha)
    {
      super.draw(batch, parentAlpha);
      // Both drawables are scaled about the centre: width 100 with scale 0.8 draws an 80-wide
      // patch starting at x + 10.
      if (isChecked())
      {
          buttonStyle.checked.draw(batch,
            getX() + (getWidth() - getWidth() * getScaleX()) / 2f,
            getY() + (getHeight() - getHeight() * getScaleY()) / 2f,
            getWidth() * getScaleX(),
            getHeight() * getScaleY());

          overlay.draw(batch,
            getX() + (getWidth() - getWidth() * getScaleX()) / 2f,
            getY() + (getHeight() - getHeight() * getScaleY()) / 2f,
            getWidth() * getScaleX(),
            getHeight() * getScaleY());
      }
    }
}
