/*
 * Holds a list of per-row codes and a type index, which PuzzleBoard uses to lay out cells and pick
 * the image set; equality and hash cover both fields.
 */
package com.calrator.picturematch.model;

import java.util.List;

public final class Puzzle {
    private final List<Integer> intArray;
    private final int type;

    public Puzzle(List<Integer> intArray, int type) {
        this.intArray = intArray;
        this.type = type;
    }

    public final List<Integer> getIntArray() {
        return intArray;
    }

    public final int getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Puzzle) {
                Puzzle puzzle = (Puzzle)other;
                // Intrinsics.areEqual is Kotlin's null-safe equals, so two null lists count as
                // equal.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.intArray, puzzle.intArray)) {
                    if (this.type == puzzle.type) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        List list = this.intArray;
        // A null list hashes as 0; an empty list hashes as 1, so an empty list with type 2 gives
        // 33.
        return (list != null ? list.hashCode() : 0) * 31 + this.type;
    }

    @Override
    public String toString() {
        return "Puzzle(intArray=" + this.intArray + ", type=" + this.type + ")";
    }
}
