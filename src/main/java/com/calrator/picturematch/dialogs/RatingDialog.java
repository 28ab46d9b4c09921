/*
 * Builds the end-of-level buttons each time a result is shown and turns the chosen one into a
 * screen change, moving on to the next level only while one is left.
 */
package com.calrator.picturematch.dialogs;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.calrator.picturematch.GameConfig;
import com.calrator.picturematch.MainGame;

/**
 * The end of a level: a win offers the next level and rating the game, a loss a retry; both offer
 * the level select screen.
 */
public final class RatingDialog extends LevelDialog {

    private static final int LAST_LEVEL = 17;

    public RatingDialog(MainGame main) {
        super(main);
    }

    public void showResult(boolean won, Stage stage) {
        setText(won ? "LEVEL COMPLETE" : "GAME OVER");
        // Clearing first stops the buttons of a previous result from piling up when the dialog is
        // reused.
        getButtonTable().clearChildren();
        if (won) {
            button("NEXT", "NEXT");
            button("RATE", "RATE");
        } else {
            button("RETRY", "RETRY");
        }
        button("LEVELS", "LEVELS");
        applyTheme();
        show(stage);
    }

    @Override
    protected void result(Object object) {
        super.result(object);
        if ("RATE".equals(object)) {
            getMain().getPlatformServices().rateApp();
            cancel();
        } else if ("NEXT".equals(object) && GameConfig.getCurrentLevel() < LAST_LEVEL) {
            // Example: at level 16 NEXT sets 17 and restarts the game screen; at 17 it falls
            // through to the level select screen.
            GameConfig.setCurrentLevel(GameConfig.getCurrentLevel() + 1);
            getMain().runAddScreen(getMain().getGameScreen());
        } else if ("RETRY".equals(object)) {
            getMain().runAddScreen(getMain().getGameScreen());
        } else {
            getMain().runAddScreen(getMain().getLevelScreen());
        }
    }
}
