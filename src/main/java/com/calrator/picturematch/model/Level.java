/*
 * Defines twelve levels, one for each pairing of the four match modes with the three difficulties.
 * They are grouped by mode in MatchMode's declaration order, with EASY, NORMAL and HARD in that
 * order inside each group.
 */
package com.calrator.picturematch.model;

public enum Level {

    /**
     * Because of this layout, ordinal / 3 equals the mode's ordinal and ordinal % 3 equals the
     * difficulty's; for H, ordinal 7 gives 2 (THREE_MATCH) and 1 (NORMAL).
     */
    A(MatchMode.TWO_MATCH, Difficulty.EASY),
    B(MatchMode.TWO_MATCH, Difficulty.NORMAL),
    C(MatchMode.TWO_MATCH, Difficulty.HARD),

    D(MatchMode.MIRROR_MATCH, Difficulty.EASY),
    E(MatchMode.MIRROR_MATCH, Difficulty.NORMAL),
    F(MatchMode.MIRROR_MATCH, Difficulty.HARD),

    G(MatchMode.THREE_MATCH, Difficulty.EASY),
    H(MatchMode.THREE_MATCH, Difficulty.NORMAL),
    I(MatchMode.THREE_MATCH, Difficulty.HARD),

    J(MatchMode.LIMITED_TRIES, Difficulty.EASY),
    K(MatchMode.LIMITED_TRIES, Difficulty.NORMAL),
    L(MatchMode.LIMITED_TRIES, Difficulty.HARD),

    ;

    private final MatchMode matchMode;
    private final Difficulty difficulty;

    Level(MatchMode matchMode, Difficulty difficulty) {
        this.matchMode = matchMode;
        this.difficulty = difficulty;
    }

    public final Difficulty getDifficulty() {
        return this.difficulty;
    }

    public final MatchMode getMatchMode() {
        return this.matchMode;
    }
}
