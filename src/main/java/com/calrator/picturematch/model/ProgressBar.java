/*
 * Actor that draws one texture twice: tinted grey as the full-width track, then tinted green as a
 * fill whose width is the actor width times progress. It starts at 300 by 5 at (100, 100) with
 * progress 0.
 */
package com.calrator.picturematch.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public final class ProgressBar extends com.badlogic.gdx.scenes.scene2d.Actor {

    private final Texture texture;
    private final Color trackColor;
    private final Color fillColor;

    private float progress;

    public ProgressBar(Texture texture) {
        super();
        this.texture = texture;
        Color color = Color.valueOf("#cccccc");
        this.trackColor = color;
        color = Color.valueOf("#009783");
        this.fillColor = color;
        this.progress = 0f;

        setSize(300 ,5);
        setPosition(100 ,100);
    }

    public final void animateProgress(float target) {
        // Moves progress a tenth of the way toward target on each call; from 0 toward 1 it gives
        // 0.1, then 0.19, then 0.271. The value is not clamped, and the fill width scales directly
        // with it.
        this.progress = com.badlogic.gdx.math.Interpolation.linear.apply(this.progress, target, 0.1f);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.setColor(trackColor);
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());

        batch.setColor(fillColor);
        batch.draw(texture, getX(), getY(), getWidth() * this.progress, getHeight());
    }


}
