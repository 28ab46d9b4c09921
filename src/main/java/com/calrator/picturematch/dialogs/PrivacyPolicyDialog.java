/*
 * Gates play on the privacy policy: AGREE stores and logs the agreement and lets the dialog close,
 * while REVIEW opens the policy page and logs it.
 */
package com.calrator.picturematch.dialogs;

import app.store.AppEvent;
import com.badlogic.gdx.Gdx;
import com.calrator.picturematch.GameConfig;
import com.calrator.picturematch.MainGame;

/**
 * Asks the player to agree to the privacy policy: REVIEW opens it, AGREE stores the agreement.
 */
public final class PrivacyPolicyDialog extends LevelDialog {

    public PrivacyPolicyDialog(MainGame main) {
        super(main);
        setText("PLEASE AGREE TO OUR PRIVACY POLICY");
        button("REVIEW", false);
        button("AGREE", true);
        applyTheme();
    }

    @Override
    protected void result(Object object) {
        super.result(object);
        if (Boolean.TRUE.equals(object)) {
            // Prefs.isPolicyAgreed reads true from then on.
            getMain().getPrefs().setPolicyAgreed();
            getMain().getPlatformServices().logEvent(AppEvent.PRIVACY_POLICY_AGREED);
        } else {
            Gdx.net.openURI(GameConfig.platform.getPrivacyPolicyUrl());
            getMain().getPlatformServices().logEvent(AppEvent.PRIVACY_POLICY_REVIEWED);
            // cancel keeps the dialog open after REVIEW, so the player still has to press AGREE.
            cancel();
        }
    }
}
