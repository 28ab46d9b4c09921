// Stand-in for the ad network's SDK (outside SDK, not served here): what AdManager calls.
package com.google.android.gms.ads;

/** Hears how an ad fares; AdManager overrides what it needs. */
public abstract class AdListener {

    /**
     * Success is never reported here; the SDK's listener also has onAdLoaded.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
