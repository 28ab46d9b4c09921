package com.calrator.picturematch;

import com.badlogic.gdx.audio.Sound;

import java.util.EnumMap;
import java.util.Map;

/**
 * Plays the loaded sounds while sound is on in the preferences; a forced sound plays either way.
 */
public final class SoundManager {

    private final Assets assets;
    private final Prefs prefs;
    private final Map<SoundEffect, Sound> sounds = new EnumMap<>(SoundEffect.class);

    public SoundManager(Assets assets, Prefs prefs) {
        this.assets = assets;
        this.prefs = prefs;
    }

    /** Takes the sounds from the asset loader once it has finished. */
    public void init() {
        for (SoundEffect effect : SoundEffect.values()) {
            sounds.put(effect, assets.getLoader().get(effect.getFile(), Sound.class));
        }
    }

    public void playSound(SoundEffect effect) {
        playSound(effect, false);
    }

    public void playSound(SoundEffect effect, boolean force) {
        // Before init the map is empty, so a sound is skipped rather than failing.
        Sound sound = sounds.get(effect);
        // The setting is read on every play, so switching sound off applies at once.
        if (sound != null && (force || prefs.isSoundEnabled())) {
            sound.play();
        }
    }
}
