/*
 * Shows a progress bar and a version label while the asset loader works, then hands off to the
 * rest of the game. Each frame, render moves the bar toward the loader's progress and lets the
 * loader go on. When update reports completion, it finalises the assets, initialises sound and
 * builds the other screens, in that order.
 */
package com.calrator.picturematch.about;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrator.picturematch.GameConfig;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.model.ProgressBar;

public final class LoadingScreen extends BaseScreen {

    private final ProgressBar progressBar;
    private final Label infoLabel;

    public LoadingScreen(final MainGame main, boolean hasAbout) {
        super(main, hasAbout);

        this.progressBar = new ProgressBar(main.getAssets().getBaseTexture());
        this.infoLabel = new Label(GameConfig.appVersion, main.getAssets().getLabelStyle());
    }

    @Override
    public void render(final float delta) {
        super.render(delta);
        progressBar.animateProgress(getMain().getAssets().getLoader().getProgress());
        // update does a step of loading and returns true once all queued assets are loaded.
        if (getMain().getAssets().getLoader().update()) {
            // all assets loaded
            getMain().getAssets().onLoaded();
            getMain().getSoundManager().init();
            getMain().initScreens();
        }
    }

    @Override
    public void goBack() {}

    @Override
    public void resize(final int width, final int height) {
        super.resize(width, height);
        // 400 of top padding pushes the bar and label below the middle of the 800-high view.
        getTable().padTop(400.0f);
        Cell cell = getTable().add(progressBar);
        cell.width(360.0f);
        cell.height(6.0f);
        cell.row();
        getTable().add(infoLabel);
    }

    @Override
    public void show() {
        super.show();
        infoLabel.setColor(getMain().getAssets().getTheme().getTextColor());
        // The stored consent choice is passed to the platform services each time this screen is
        // shown.
        getMain().getPlatformServices().applyConsent(getMain().getPrefs().getConsent());
    }

}
