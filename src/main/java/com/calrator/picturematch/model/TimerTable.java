/*
 * Shows a "Time : " label and a value side by side, driven by a libGDX Timer that ticks once a
 * second after a one-second delay. The count starts at 5 and falls by one each tick. When it
 * reaches 0, the table switches to counting up and calls concentrationTimeOut. On any difficulty
 * except EASY, the value shows as count/total; once the count reaches the total, the result
 * callback gets false and the timer stops. On EASY only the count is shown and no limit is
 * checked.
 */
package com.calrator.picturematch.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.calrator.picturematch.GameConfig;
import com.calrator.picturematch.MainGame;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TimerTable extends Table {

    private final Label titleLabel;
    private final Label valueLabel;
    /**
     * Set by the timer task, showCount, setCount and addToCount.
     */
    private int count;
    /**
     * Limit used by every difficulty except EASY; it starts at 0 and changes only through
     * addToTotal.
     */
    private int total;
    private final Timer timer;
    /**
     * Stays true until the count first hits 0.
     */
    private boolean countingDown;

    public TimerTable(final MainGame main, final Function0<Unit> concentrationTimeOut, final Function1<? super Boolean, Unit> result) {
        super();
        this.titleLabel = new Label("Time : ", main.getAssets().getSkin());
        this.valueLabel = new Label("0", main.getAssets().getSkin());
        this.count = 5;
        this.countingDown = true;
        this.timer = new Timer();

        this.add(titleLabel).width(100f);
        this.add(valueLabel).width(100f);

        this.valueLabel.setAlignment(Align.center);

        // On EASY the ticks give 4, 3, 2, 1, 0; at 0 the flag flips and the timeout fires, and the
        // following ticks give 1, 2, 3 and onward.
        this.timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                int newCount;
                if (countingDown) {
                    newCount = getCount() - 1;
                } else {
                    newCount = getCount() + 1;
                }
                setCount(newCount);
                if (GameConfig.Companion.getCurrentMode().getDifficulty() != Difficulty.EASY) {
                    valueLabel.setText(getCount() + "/" + getTotal());
                    // Checked on every tick, so a total raised later still ends the run when the
                    // count catches up.
                    if (getCount() >= getTotal()) {
                        result.invoke(false);
                        timer.stop();
                    }
                } else {
                    valueLabel.setText(String.valueOf(getCount()));
                }
                // The zero check comes after the label update, so 0 is already shown when the
                // timeout fires.
                if (getCount() == 0) {
                    countingDown = false;
                    concentrationTimeOut.invoke();
                }
            }
        }, 1f, 1f);
    }

    /**
     * Sets the count and redraws the label at once, in the same format the tick uses, without
     * waiting for the next tick.
     */
    public final void showCount(int count) {
        this.count = count;
        if (GameConfig.Companion.getCurrentMode().getDifficulty() != Difficulty.EASY) {
            valueLabel.setText(count + "/" + total);
        } else {
            valueLabel.setText(String.valueOf(count));
        }
    }

    public final void setTextColor(final Color color) {
        this.titleLabel.setColor(color);
        this.valueLabel.setColor(color);
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final Timer getTimer() {
        return timer;
    }

    public final void addToCount(int count) {
        this.count += count;
    }

    public final int getTotal() {
        return total;
    }

    public final void addToTotal(int count) {
        total += count;
    }

    public final Label getValueLabel() {
        return valueLabel;
    }
}
