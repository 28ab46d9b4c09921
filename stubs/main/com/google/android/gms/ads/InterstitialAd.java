// Stand-in for the ad network's SDK (outside SDK, not served here): what AdManager calls.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/** A full-screen ad: a plain closable placeholder with the word AD. */
public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.load(context, "interstitial " + adUnitId, request, listener, () -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows even when nothing has loaded; the SDK then shows nothing.
     */
    public void show() {
        loaded = false;
        Log.i("Ads", "interstitial show");
        new AlertDialog.Builder(context)
                .setMessage("AD")
                .setCancelable(false)
                .setPositiveButton("CLOSE", (dialog, which) -> {
                    if (listener != null) listener.onAdClosed();
                })
                .show();
    }
}
