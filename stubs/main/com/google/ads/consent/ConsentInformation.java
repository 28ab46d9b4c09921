// Stand-in for the Google ads consent SDK (outside SDK), written from the project's calls only.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ConsentInformation {
    private static final Map<Context, ConsentInformation> INSTANCES = new HashMap<>();
    private static final String KEY_STATUS = "consent_status";
    // The EU's 27 countries, plus IS, LI, NO, and GB.
    private static final Set<String> EEA = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB"));

    private final Context context;
    private final SharedPreferences prefs;
    private boolean inEeaOrUnknown = true;

    private ConsentInformation(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation a(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ConsentInformation info = INSTANCES.get(app);
        if (info == null) {
            info = new ConsentInformation(app);
            INSTANCES.put(app, info);
        }
        return info;
    }

    public ConsentStatus a() {
        String stored = prefs.getString(KEY_STATUS, null);
        for (ConsentStatus status : ConsentStatus.values()) {
            if (status.name().equals(stored)) return status;
        }
        return ConsentStatus.UNKNOWN;
    }

    public void a(ConsentStatus status) {
        prefs.edit().putString(KEY_STATUS, status.name()).apply();
    }

    public void a(String deviceId) {
        // Only logs the id, unlike the consent SDK, which records it as a test device.
        Log.i("ConsentInformation", "test device " + deviceId);
    }

    public boolean d() {
        return inEeaOrUnknown;
    }

    public void a(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.a("No network connection: could not update consent information");
                return;
            }
            // EEA membership comes from the device locale's country, an empty country counting as
            // unknown; the SDK takes it from its server's reply instead.
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            String country = locale == null ? "" : locale.getCountry().toUpperCase(Locale.ROOT);
            inEeaOrUnknown = country.isEmpty() || EEA.contains(country);
            listener.a(a());
        });
    }
}
