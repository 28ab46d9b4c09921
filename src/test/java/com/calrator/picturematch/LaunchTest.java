/*
 * A launch from scratch has to reach the main menu by way of the loading screen, with the expected
 * app name and a launch event in the log.
 */
package com.calrator.picturematch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrator.picturematch.about.MainMenuScreen;
import com.calrator.picturematch.device.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchReachesTheMainMenuThroughTheLoadingScreen() {
        GameHarness harness = GameHarness.launch();
        assertTrue(harness.screen() instanceof MainMenuScreen);
        assertEquals("Picture Match", GameConfig.appName);
        assertTrue(ShadowLog.getLogsForTag("Answers").stream()
                .anyMatch(log -> log.msg.startsWith("logCustom GAME_LAUNCHED")));
    }
}
