package com.calrator.picturematch.ads;

import android.widget.RelativeLayout;

/**
 * What the launcher asks of the ads: the banner in its layout, the activity's lifecycle, consent
 * and interstitials.
 */
public interface AdController {

    /**
     * The banner view goes into this layout; its ads load later in initializeAds.
     */
    void attachBanner(RelativeLayout layout);

    void setBannerVisible(boolean visible);

    /** Sets the ads up with the age-gate answer and the current consent. */
    void initializeAds(int ageGroup);

    void showInterstitial();

    /**
     * start to destroy follow the activity's lifecycle calls of the same names.
     */
    void start();

    void resume();

    void pause();

    void stop();

    void destroy();
}
