// Stand-in for the ad network's SDK (outside SDK, not served here): what AdManager calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** What an ad load asks for: personalised or not, and the test devices. */
public final class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final boolean nonPersonalized;
    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        nonPersonalized = builder.nonPersonalized;
        testDevices = builder.testDevices;
    }

    @Override
    public String toString() {
        return "AdRequest(nonPersonalized=" + nonPersonalized + ", testDevices=" + testDevices + ")";
    }

    /** Answers the listener later, as the network would: loaded, or failed with no network. */
    static void load(Context context, String kind, AdRequest request, AdListener listener, Runnable onLoaded) {
        Log.i("Ads", kind + " load " + request);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!online) {
                if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                return;
            }
            onLoaded.run();
        });
    }

    public static final class Builder {
        private boolean nonPersonalized;
        private final List<String> testDevices = new ArrayList<>();

        /**
         * The SDK's builder has no such setter; it asks for non-personalised ads through network
         * extras.
         */
        public Builder setNonPersonalized(boolean nonPersonalized) {
            this.nonPersonalized = nonPersonalized;
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
