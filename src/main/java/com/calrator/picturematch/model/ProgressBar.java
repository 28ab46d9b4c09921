package com.calrator.picturematch.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.m;

/**
 * A horizontal bar that draws a grey track and, over it, a teal fill whose width is the progress
 * fraction.
 */
public final class ProgressBar extends c.a.a.v.a.b_2 {

    private final m texture;
    private final Color trackColor;
    private final Color fillColor;

    private float progress;

    public ProgressBar(m texture) {
        super();
        this.texture = texture;
        Color color = Color.a("#cccccc");
        this.trackColor = color;
        color = Color.a("#009783");
        this.fillColor = color;
        this.progress = 0f;

        setSize(300 ,5);
        setPosition(100 ,100);
    }

    public final void animateProgress(float target) {
        // Each call moves progress 10% of the way toward target, so the bar only gets there over
        // repeated calls. Going from 0 to 1 gives 0.1, then 0.19, and so on.
        this.progress = com.badlogic.gdx.math.f_2.a.a(this.progress, target, 0.1f);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.a(trackColor);
        batch.a(texture, getX(), getY(), getWidth(), getHeight());

        batch.a(fillColor);
        // The fill width scales with progress, so values outside 0 to 1 draw past or before the
        // track.
        batch.a(texture, getX(), getY(), getWidth() * this.progress, getHeight());
    }


}
