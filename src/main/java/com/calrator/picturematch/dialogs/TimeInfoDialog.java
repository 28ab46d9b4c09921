package com.calrator.picturematch.dialogs;

import com.calrator.picturematch.MainGame;

/**
 * Tells the level's rule before it starts; START unpauses the game.
 */
public final class TimeInfoDialog extends LevelDialog {

    public TimeInfoDialog(MainGame main) {
        super(main);
        button("START");
    }

    /**
     * Shows the rule (tries or time), the seconds to view the pictures and the seconds a match
     * adds, when it adds any.
     */
    public void updateTimes(String rule, int viewSeconds, int bonus) {
        setText(rule);
        // Each value gets its own row under the rule.
        getContentTable().row();
        text("VIEW : " + viewSeconds + " s");
        // A bonus of 0 or less shows no match line.
        if (bonus > 0) {
            getContentTable().row();
            text("MATCH : +" + bonus + " s");
        }
        applyTheme();
    }

    @Override
    protected void result(Object object) {
        super.result(object);
        // Any result unpauses; START is the only button.
        getMain().getGameScreen().setPaused(false);
    }
}
