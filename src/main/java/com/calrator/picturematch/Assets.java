/*
 * Holds the drawing resources every screen shares and the four colour themes. The constructor
 * creates the sprite batch, a small white texture and a default-font label style at once, and
 * queues the skin and each SoundEffect file on the AssetManager. onLoaded must run after the
 * manager has finished loading, since it fills the skin that getSkin and getAtlas read. The active
 * theme is looked up on each call from the index stored in Prefs, so a changed setting takes
 * effect the next time a screen styles itself.
 */
package com.calrator.picturematch;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.picturematch.model.ThemeColors;

import java.util.Arrays;
import java.util.List;

/**
 * The shared batch and textures, the asset loader with the skin and sounds, and the colour themes.
 */
public final class Assets {

    private static final String SKIN = "skin/skin.json";

    private final Prefs prefs;
    private final SpriteBatch batch = new SpriteBatch();
    private final Texture baseTexture;
    private final Label.LabelStyle labelStyle = new Label.LabelStyle(new BitmapFont(), Color.WHITE);
    private final AssetManager loader = new AssetManager();
    /**
     * Fixed-size list that Prefs.getThemeIndex picks from by position, so a stored index of 2
     * yields SUNSET and an index of 4 or more would throw.
     */
    private final List<ThemeColors> themes = Arrays.asList(
            new ThemeColors("CLASSIC", "#ffffff", "#ffd54f", "#3949ab", "#1a237e"),
            new ThemeColors("FOREST", "#f1f8e9", "#ffee58", "#2e7d32", "#1b5e20"),
            new ThemeColors("SUNSET", "#fff3e0", "#ffffff", "#e65100", "#8d2c0b"),
            new ThemeColors("OCEAN", "#e0f7fa", "#ffffff", "#00838f", "#004d56"));
    /**
     * Null until onLoaded runs.
     */
    private Skin skin;

    public Assets(Prefs prefs) {
        this.prefs = prefs;
        // A plain white texture that the code tints.
        Pixmap white = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
        white.setColor(Color.WHITE);
        white.fill();
        baseTexture = new Texture(white);
        // The texture keeps its own copy of the pixels once created, so the pixmap can be freed
        // here.
        white.dispose();

        loader.load(SKIN, Skin.class);
        for (SoundEffect effect : SoundEffect.values()) {
            loader.load(effect.getFile(), Sound.class);
        }
    }

    public void onLoaded() {
        skin = loader.get(SKIN, Skin.class);
    }

    /** Button in the theme's button colour, its label in the fore colour. */
    public void styleButton(TextButton button) {
        button.setColor(getTheme().getButtonColor());
        button.getLabel().setColor(getTheme().getForeColor());
    }

    public ThemeColors getTheme() {
        return themes.get(prefs.getThemeIndex());
    }

    public List<ThemeColors> getThemes() {
        return themes;
    }

    public SpriteBatch getBatch() {
        return batch;
    }

    public Texture getBaseTexture() {
        return baseTexture;
    }

    public Label.LabelStyle getLabelStyle() {
        return labelStyle;
    }

    public AssetManager getLoader() {
        return loader;
    }

    public Skin getSkin() {
        return skin;
    }

    public TextureAtlas getAtlas() {
        return skin.getAtlas();
    }
}
