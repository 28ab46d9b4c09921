/*
 * Value that pairs an image index with a mirror flag; PuzzleBoard keeps one per cell, and equality
 * and hash cover both fields.
 */
package com.calrator.picturematch.model;

public final class PuzzleItem {
    private final int index;
    private final boolean mirror;

    public PuzzleItem(int index, boolean isMirror) {
        this.index = index;
        this.mirror = isMirror;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isMirror() {
        return mirror;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PuzzleItem) {
                PuzzleItem item = (PuzzleItem)other;
                if (this.index == item.index) {
                    if (this.mirror == item.mirror) {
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
        // The hash is index * 31, plus 1 when mirrored; index 4 gives 125 when mirrored and 124
        // when not.
        int result = this.index * 31;
        int mirrorHash = this.mirror ? 1 : 0;
        if (mirrorHash != 0) {
            mirrorHash = 1;
        }

        return result + mirrorHash;
    }

    @Override
    public String toString() {
        return "Item(index=" + this.index + ", mirror=" + this.mirror + ")";
    }
}
