/*
 * Lists the four match modes, each with a display label and the number of equal cells that form
 * one match: 3 for THREE_MATCH and 2 for the others.
 */
package com.calrator.picturematch.model;

public enum MatchMode {

    TWO_MATCH("TWO MATCH", 2),
    MIRROR_MATCH("MIRROR MATCH", 2),
    THREE_MATCH("THREE MATCH", 3),
    LIMITED_TRIES("LIMITED TRIES", 2);

    private final String label;
    private final int matchCount;

    MatchMode(String label, int matchCount) {
        this.label = label;
        this.matchCount = matchCount;
    }

    public final int getMatchCount() {
        return matchCount;
    }

    public final String getLabel() {
        return label;
    }
}
