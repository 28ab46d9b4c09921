package com.calrator.picturematch.dialogs;

import com.calrator.picturematch.MainGame;

/**
 * Asks whether to leave the level: QUIT goes to the level select screen, RESUME restarts the timer.
 */
public final class QuitDialog extends LevelDialog {

    public QuitDialog(MainGame main) {
        super(main);
        setText("QUIT LEVEL?");
        button("QUIT", true);
        button("RESUME", false);
        applyTheme();
    }

    @Override
    protected void result(Object object) {
        super.result(object);
        if (Boolean.TRUE.equals(object)) {
            // QUIT changes screen on the next frame, after the dialog has handled the click.
            getMain().runAddScreen(getMain().getLevelScreen());
        } else {
            // RESUME only restarts the timer; the level stays as it was.
            getMain().getGameScreen().getTimerTable().getTimer().start();
        }
    }
}
