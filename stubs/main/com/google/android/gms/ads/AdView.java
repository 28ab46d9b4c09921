// Stand-in for the ad network's SDK (outside SDK, not served here): what AdManager calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: once an ad has loaded it shows a solid placeholder with the word AD. */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No ad size or unit id check here; the SDK throws if either is missing.
     */
    public void loadAd(AdRequest request) {
        AdRequest.load(getContext(), "banner " + adUnitId, request, listener, () -> {
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("AD");
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(Color.rgb(255, 193, 7));
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new LayoutParams(dp(320), dp(50)));
        });
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void pause() {
        Log.i("Ads", "banner pause");
    }

    public void resume() {
        Log.i("Ads", "banner resume");
    }

    public void destroy() {
        removeAllViews();
        Log.i("Ads", "banner destroy");
    }
}
