/*
 * Named theme of four colours parsed from strings when it is built. getTextColor returns
 * foreColor, while getTitleColor and getAccentColor return strongForeColor, the same objects the
 * plain getters hand out.
 */
package com.calrator.picturematch.model;

import com.badlogic.gdx.graphics.Color;

public final class ThemeColors {
    private final String name;
    private final Color foreColor;
    private final Color strongForeColor;
    private final Color buttonColor;
    private final Color backgroundColor;

    /**
     * All five parameters are strings, in the order name, fore, strong fore, button, background,
     * so swapping two still compiles and shows up only as wrong colours.
     */
    public ThemeColors(String name, String foreColor, String strongForeColor, String buttonColor, String background) {
        this.name = name;
        Color color = Color.valueOf(foreColor);
        this.foreColor = color;
        color = Color.valueOf(strongForeColor);
        this.strongForeColor = color;
        color = Color.valueOf(buttonColor);
        this.buttonColor = color;
        color = Color.valueOf(background);
        this.backgroundColor = color;
    }

    public final Color getBackgroundColor() {
        return backgroundColor;
    }

    public final Color getButtonColor() {
        return buttonColor;
    }

    public final Color getForeColor() {
        return foreColor;
    }

    public final String getName() {
        return name;
    }

    public final Color getStrongForeColor() {
        return strongForeColor;
    }

    /**
     * Returns the same Color object as getForeColor, so changing one changes the other.
     */
    public final Color getTextColor() {
        return foreColor;
    }

    public final Color getTitleColor() {
        return strongForeColor;
    }

    public final Color getAccentColor() {
        return strongForeColor;
    }

}
