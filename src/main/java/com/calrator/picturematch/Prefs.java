/*
 * Wraps the libGDX preferences file for sound, theme, age group, privacy agreement and per-mode
 * progress. Each setter flushes at once, so a value survives the app being closed right after it
 * is set. Unlocked levels are also cached in an array filled at construction and kept in step by
 * setLevel.
 */
package com.calrator.picturematch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.calrator.picturematch.model.MatchMode;

/**
 * The player's stored choices and progress.
 */
public final class Prefs {

    /** Age-gate answers; 0 means not asked yet. */
    public static final int UNDER_AGE = 1;
    public static final int OF_AGE = 2;

    private final Preferences preferences = Gdx.app.getPreferences("picture_match");
    /** Per match mode, the highest unlocked level, counted across difficulties. */
    private final int[] unlockedLevels = new int[MatchMode.values().length];

    public Prefs() {
        for (MatchMode mode : MatchMode.values()) {
            // The key uses the mode's name and the array its ordinal, so a mode named NAME is
            // stored under "level_NAME"; a mode never saved starts at 0.
            unlockedLevels[mode.ordinal()] = preferences.getInteger("level_" + mode.name(), 0);
        }
    }

    public boolean isSoundEnabled() {
        return preferences.getBoolean("sound", true);
    }

    public void setSoundEnabled(boolean enabled) {
        preferences.putBoolean("sound", enabled).flush();
    }

    public int getThemeIndex() {
        return preferences.getInteger("theme", 0);
    }

    public void setThemeIndex(int index) {
        preferences.putInteger("theme", index).flush();
    }

    /**
     * Returns the cached array itself; writing into it changes what later reads see but not what
     * is stored.
     */
    public int[] getUnlockedLevels() {
        return unlockedLevels;
    }

    public void setLevel(MatchMode mode, int level) {
        unlockedLevels[mode.ordinal()] = level;
        preferences.putInteger("level_" + mode.name(), level).flush();
    }

    /** The age-gate answer. */
    public int getConsent() {
        return preferences.getInteger("age_group", 0);
    }

    public void setConsent(int ageGroup) {
        preferences.putInteger("age_group", ageGroup).flush();
    }

    public boolean isPolicyAgreed() {
        return preferences.getBoolean("policy_agreed", false);
    }

    public void setPolicyAgreed() {
        preferences.putBoolean("policy_agreed", true).flush();
    }
}
