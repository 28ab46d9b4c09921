// Stand-in for the Crashlytics crash-reporting SDK (outside SDK), written from the project's calls only.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    /**
     * This only writes to logcat, whereas the SDK keeps the line for crash reports.
     */
    public static void log(String message) {
        Log.i(TAG, "log " + message);
    }

    public static void a(String url) {
        Log.i(TAG, "url " + url);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, "setString " + key + "=" + value);
    }

    public static void logException(Throwable e) {
        Log.i(TAG, "logException " + (e == null ? "null" : e.getClass().getName() + ": " + e.getMessage()));
    }
}
