// Stand-in for the Answers analytics of the Crashlytics SDK (outside SDK), written from the project's calls only.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs the event; the SDK sends it.
     */
    public void logCustom(CustomEvent event) {
        Log.i(TAG, "logCustom " + event);
    }

    public void logLevelStart(LevelStartEvent event) {
        Log.i(TAG, "levelStart " + event);
    }

    public void logLevelEnd(LevelEndEvent event) {
        Log.i(TAG, "levelEnd " + event);
    }
}
