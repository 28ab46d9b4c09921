/*
 * Holds a named palette whose colour strings are parsed once, in order, into libGDX Color objects.
 */
package com.calrator.picturematch.model;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ColorPalette {
    private final String name;
    private final List<Color> colors;

    public ColorPalette(String name, List<String> colors) {
        this.name = name;
        this.colors = new ArrayList<>();

        for (Iterator iterator = colors.iterator(); iterator.hasNext(); ) {
            Object element = iterator.next();
            String color = (String) element;
            Color parsed = com.badlogic.gdx.graphics.Color.valueOf(color);
            this.colors.add(parsed);
        }

    }

    /**
     * Returns the internal list itself, so changes made by a caller show up in this palette.
     */
    public final List<Color> getColors() {
        return this.colors;
    }

    public final String getName() {
        return this.name;
    }

}
