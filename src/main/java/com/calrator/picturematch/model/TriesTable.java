/*
 * Shows a "Tries : " label and a counter that starts at 5. Each decrementTries call lowers the
 * counter and redraws it, and when the counter lands exactly on 0 it passes false to the result
 * callback. setTries replaces the value and label without calling the callback.
 */
package com.calrator.picturematch.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.calrator.picturematch.MainGame;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TriesTable extends Table {

    private final Label titleLabel;
    private final Label valueLabel;
    private int tries;
    /**
     * Called with false when the tries run out.
     */
    private final Function1<Boolean, Unit> onFinished;

    public TriesTable(final MainGame main, final Function1<? super Boolean, Unit> result) {
        super();
        this.onFinished = (Function1<Boolean, Unit>) result;
        this.titleLabel = new Label("Tries : ", main.getAssets().getSkin());
        this.valueLabel = new Label("5", main.getAssets().getSkin());
        this.tries = 5;

        this.add(titleLabel).width(100f);
        this.add(valueLabel).width(100f);

        this.valueLabel.setAlignment(Align.center);
    }

    public final void decrementTries() {
        // Pre-decrement, so the label shows the new value: 5 becomes 4 on the first call.
        valueLabel.setText(--tries);
        // The equality test means further calls below zero do not call the callback again.
        if (tries == 0) {
            onFinished.invoke(false);
        }
    }

    public final void setTries(int tries) {
        this.tries = tries;
        this.valueLabel.setText(String.valueOf(tries));
    }

    public final void setTextColor(final Color color) {
        this.titleLabel.setColor(color);
        this.valueLabel.setColor(color);
    }

    public final int getTries() {
        return tries;
    }
}
