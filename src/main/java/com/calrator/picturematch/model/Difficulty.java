package com.calrator.picturematch.model;

/**
 * The number of attempts for each difficulty. EASY has 0, and NORMAL has more than HARD.
 */
public enum Difficulty {

    EASY(0),

    NORMAL(5),

    HARD(3);

    private final int attempts;

    /**
     * Instantiates a new difficulty.
     *
     * @param attempts the attempts
     */
    Difficulty(int attempts) {
        this.attempts = attempts;
    }

    /**
     * Gets the attempts.
     *
     * @return the attempts
     */
    public final int getAttempts() {
        return attempts;
    }
}
