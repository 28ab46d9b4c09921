// The README's start command: launches AndroidLauncher in Robolectric through GameHarness and prints
// which screen is up and what the platform logged.
package com.calrator.picturematch.device;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartGame {

    private static final List<String> PLATFORM = Arrays.asList(
            "Fabric", "Crashlytics", "Answers", "FirebaseAnalytics", "AdManager", "Ads");

    @Test
    public void start() {
        GameHarness harness = GameHarness.launch();
        harness.play(0.5f);
        System.out.println("Screen up: " + harness.screen().getClass().getSimpleName());
        System.out.println("The platform logged:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (PLATFORM.contains(item.tag) && item.type >= Log.INFO - 1) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
    }
}
