package com.calrator.picturematch.dialogs;

import com.badlogic.gdx.Gdx;
import com.calrator.picturematch.MainGame;

/**
 * Asks whether to leave the game: EXIT ends it, STAY keeps playing.
 */
public final class ExitDialog extends LevelDialog {

    public ExitDialog(MainGame main) {
        super(main);
        setText("EXIT GAME?");
        button("EXIT", true);
        button("STAY", false);
        applyTheme();
    }

    @Override
    protected void result(Object object) {
        super.result(object);
        // Only EXIT carries true.
        if (Boolean.TRUE.equals(object)) {
            Gdx.app.exit();
        }
    }
}
