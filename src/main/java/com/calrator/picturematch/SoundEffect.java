/*
 * Lists the sounds the game plays, each with the asset path that Assets queues for loading and
 * SoundManager fetches by the same path.
 */
package com.calrator.picturematch;

/**
 * The game's sounds and their asset files.
 */
public enum SoundEffect {
    CLICK("sounds/click.wav"),
    RIGHT("sounds/right.wav"),
    WRONG("sounds/wrong.wav"),
    LEVEL_COMPLETE("sounds/level_complete.wav");

    private final String file;

    SoundEffect(String file) {
        this.file = file;
    }

    public final String getFile() {
        return file;
    }
}
