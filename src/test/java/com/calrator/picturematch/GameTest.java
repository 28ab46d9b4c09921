/*
 * Robolectric tests that play whole game sessions through GameHarness. Each test picks a mode,
 * opens a level from the level screen, lets the board run, then taps cells to win, lose or change
 * screens. select reads the board from the stage again on every call, because matched cells leave
 * the board and the cell count drops between calls. Progress is read back through the game's
 * prefs, and some tests seed the unlocked count first by writing the same shared-preferences file.
 * GameConfig holds the current mode and level as shared state: openLevel sets it and the
 * assertions read it.
 */
package com.calrator.picturematch;

import static com.calrator.picturematch.MainMenuTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.calrator.picturematch.about.GameScreen;
import com.calrator.picturematch.about.LevelSelectScreen;
import com.calrator.picturematch.device.GameHarness;
import com.calrator.picturematch.model.Level;
import com.calrator.picturematch.model.MatchMode;
import com.calrator.picturematch.model.PuzzleBoard;
import com.calrator.picturematch.widget.CheckableButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private GameHarness harness;

    /**
     * Starts a fresh harness and marks the policy as agreed before any screen is shown. The mode
     * goes into GameConfig before the level screen opens, so that screen lists levels for that
     * mode. number is the 1-based label on the level button. The level selected in GameConfig is
     * 0-based, so tapping "1" selects level 0.
     */
    private void openLevel(Level mode, int number) {
        harness = GameHarness.launch();
        harness.game().getPrefs().setPolicyAgreed();
        GameConfig.Companion.setCurrentMode(mode);
        harness.game().setScreen(harness.game().getLevelScreen());
        harness.tap(String.valueOf(number));
        harness.tap("START");
        // Half a second of frames lets the screen switch finish before a test reads the stage.
        harness.play(0.5f);
    }

    private static PuzzleBoard board(Group group) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof PuzzleBoard) return (PuzzleBoard) actor;
            if (actor instanceof Group && board((Group) actor) != null) return board((Group) actor);
        }
        return null;
    }

    private List<CheckableButton> cells() {
        // Takes a snapshot of the board's cells at this moment. Later taps that remove cells do
        // not change a list a test is already holding.
        return new ArrayList<>(board(harness.screen().getStage().getRoot()).getCells());
    }

    /** Taps the cells that match the first cell left, or with mismatch, a cell that does not. */
    private void select(boolean match) {
        // The first remaining cell is always the one tapped first. The others are compared against
        // it with matchesState.
        List<CheckableButton> cells = cells();
        CheckableButton first = cells.get(0);
        harness.tap(first);
        // The number of cells in one group comes from the current mode's match mode. For example,
        // a three-match mode needs the first cell plus two more.
        int needed = GameConfig.getCurrentMode().getMatchMode().getMatchCount();
        int picked = 1;
        for (CheckableButton cell : cells.subList(1, cells.size())) {
            // With match true, this taps equal cells until needed cells are picked. Example with
            // needed 2: the first cell plus one equal cell, then nothing more. With match false,
            // it taps only the first unequal cell, so a mismatch always uses exactly two taps. If
            // too few equal cells remain, fewer than needed get tapped.
            if (picked < needed && first.matchesState(cell) == match) {
                harness.tap(cell);
                picked++;
                if (!match) break;
            }
        }
        // Leaves time for the board to resolve the pick before the caller counts cells or looks
        // for dialogs.
        harness.play(0.4f);
    }

    @Test
    public void twoMatchLevelIsWonAndUnlocksTheNext() {
        openLevel(Level.A, 1);
        // The first cell is unchecked at the start and checked after 6.5 seconds of play.
        assertFalse(cells().get(0).isChecked());
        harness.play(6.5f);
        assertTrue(cells().get(0).isChecked());
        select(false);
        // A mismatch leaves 4 cells, and each matched pair then removes 2. The second pair empties
        // the board and the NEXT dialog appears.
        assertEquals(4, cells().size());
        assertTrue(cells().get(0).isChecked());
        select(true);
        assertEquals(2, cells().size());
        select(true);
        assertTrue(harness.shows("NEXT"));
        // Unlock counts are kept per match mode, indexed by the enum ordinal. Winning level 0
        // raises the two-match count to 1.
        assertEquals(1, harness.game().getPrefs().getUnlockedLevels()[MatchMode.TWO_MATCH.ordinal()]);
        assertTrue(logged("Answers", "levelStart"));
        assertTrue(logged("Answers", "levelEnd"));
        // The log shows the 0-based level: label "1" is logged as current_level=0.
        assertTrue(logged("Crashlytics", "setString current_level=0"));
        harness.tap("RATE");
        assertEquals("https://play.google.com/store/apps/details?id=com.calrator.picturematch",
                shadowOf(harness.launcher).getNextStartedActivity().getDataString());
        harness.tap("NEXT");
        harness.frame();
        // NEXT moves the current level from 0 to 1 and returns to the START prompt for it.
        assertEquals(1, GameConfig.getCurrentLevel());
        assertTrue(harness.shows("START"));
    }

    @Test
    public void mirrorLevelMatchesAPictureOnlyWithTheSameSide() {
        openLevel(Level.D, 1);
        harness.play(6.5f);
        List<CheckableButton> cells = cells();
        // On this board all cells share one picture index and exactly two have selected set.
        // Whether two cells match therefore depends on more than the index.
        assertEquals(2, cells.stream().filter(cell -> cell.selected).count());
        assertEquals(1, cells.stream().mapToInt(cell -> cell.index).distinct().count());
        select(false);
        assertEquals(4, cells().size());
        select(true);
        select(true);
        assertTrue(harness.shows("NEXT"));
    }

    @Test
    public void threeMatchLevelNeedsThreeEqualCells() {
        openLevel(Level.G, 1);
        harness.play(6.5f);
        select(true);
        // One three-cell match takes the board down to 3 cells, and the next match wins.
        assertEquals(3, cells().size());
        select(true);
        assertTrue(harness.shows("NEXT"));
    }

    @Test
    public void limitedTriesRunOutIntoTheLoseDialog() {
        openLevel(Level.J, 1);
        harness.play(6.5f);
        // Five wrong picks still leave the game running, and the sixth shows the lose dialog.
        for (int i = 0; i < 5; i++) select(false);
        assertFalse(harness.shows("RETRY"));
        select(false);
        assertTrue(harness.shows("RETRY"));
        assertTrue(logged("Answers", "success=false"));
        harness.tap("LEVELS");
        harness.frame();
        assertTrue(harness.screen() instanceof LevelSelectScreen);
    }

    @Test
    public void timedLevelAddsBonusTimeAndUnlocksTheNextAcrossDifficulties() {
        // Written to the same preferences file and key the game's Prefs reads, so this level of
        // the mode counts as unlocked before launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("picture_match", 0).edit().putInt("level_TWO_MATCH", 18).commit();
        openLevel(Level.B, 1);
        harness.play(6.5f);
        select(true);
        // After one correct pick the timer total reads 15.
        assertEquals(15, harness.game().getGameScreen().getTimerTable().getTotal());
        select(true);
        assertTrue(harness.shows("NEXT"));
        // Winning raises the shared two-match count from 18 to 19, even though this level belongs
        // to Level.B.
        assertEquals(19, harness.game().getPrefs().getUnlockedLevels()[MatchMode.TWO_MATCH.ordinal()]);
    }

    @Test
    public void timeRunsOutIntoTheLoseDialogAndBackAsksToQuit() {
        RuntimeEnvironment.getApplication().getSharedPreferences("picture_match", 0).edit().putInt("level_TWO_MATCH", 36).commit();
        openLevel(Level.C, 1);
        // Back opens a pause dialog, and RESUME goes back to the running level.
        harness.back();
        harness.tap("RESUME");
        // 17 seconds of frames run the level's clock out, so the lose dialog with RETRY appears.
        harness.play(17f);
        assertTrue(harness.shows("RETRY"));
        harness.tap("RETRY");
        harness.tap("START");
        harness.play(0.5f);
        harness.back();
        harness.tap("QUIT");
        harness.frame();
        assertTrue(harness.screen() instanceof LevelSelectScreen);
    }

    @Test
    public void levelSelectOpensUnlockedLevelsOfTheChosenModeOnly() {
        harness = GameHarness.launch();
        harness.game().getPrefs().setPolicyAgreed();
        harness.game().setScreen(harness.game().getModeScreen());
        harness.tap("NORMAL");
        assertTrue(harness.screen() instanceof LevelSelectScreen);
        // Choosing NORMAL sets the current mode to Level.B.
        assertEquals(Level.B, GameConfig.getCurrentMode());
        // No button shows "1" here, and tapping the second image button leaves the level screen in
        // place.
        assertFalse(harness.shows("1"));
        harness.tap(MainMenuTest.all(harness.screen().getStage().getRoot(), ImageButton.class::isInstance).get(1));
        assertTrue(harness.screen() instanceof LevelSelectScreen);
        harness.back();
        harness.frame();
        harness.tap("EASY");
        assertTrue(harness.shows("1"));
        assertFalse(harness.shows("2"));
        harness.tap("1");
        assertTrue(harness.screen() instanceof GameScreen);
        // Tapping a level button goes straight to the game screen, with the 0-based level 0
        // selected.
        assertEquals(0, GameConfig.getCurrentLevel());
    }

    @Test
    public void rowCodesLeaveOutTheirLastColumns() {
        RuntimeEnvironment.getApplication().getSharedPreferences("picture_match", 0).edit().putInt("level_TWO_MATCH", 3).commit();
        openLevel(Level.A, 4);
        List<CheckableButton> cells = cells();
        assertEquals(10, cells.size());
        // Counts the cells on the same row as the fifth cell by comparing y positions. That row
        // holds 2 of the 10 cells.
        assertEquals(2, cells.stream().filter(cell -> cell.getY() == cells.get(4).getY()).count());
    }
}
