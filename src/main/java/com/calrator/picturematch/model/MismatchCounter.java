/*
 * Table row that shows the label "Mismatch : " beside a centred count, in cells 170 and 50 wide,
 * and keeps that count in a field.
 */
package com.calrator.picturematch.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.calrator.picturematch.MainGame;

public final class MismatchCounter extends Table {
    private final Label titleLabel;
    private final Label countLabel;
    private int mismatchCount;

    public MismatchCounter(MainGame main) {
        super();
        this.titleLabel = new Label("Mismatch : ", main.getAssets().getSkin());
        this.countLabel = new Label("0", main.getAssets().getSkin());

        countLabel.setAlignment(Align.center);

        add(titleLabel).width(170f);
        add(countLabel).width(50f);
    }

    public final void incrementCount() {
        // Pre-increment, so the first call after a reset shows 1.
        this.countLabel.setText(++this.mismatchCount);
    }

    public final void setTextColor(Color color) {
        this.titleLabel.setColor(color);
        this.countLabel.setColor(color);
    }

    /**
     * Resets the field and the label together so the shown number matches the count.
     */
    public final void reset() {
        mismatchCount = 0;
        countLabel.setText(0);
    }

}
