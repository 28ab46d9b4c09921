/*
 * Lets the player pick one of 18 levels for the current match mode and difficulty. show builds one
 * button per level: a numbered, clickable button when stored unlock progress reaches that level,
 * and a plain image button otherwise. resize lays the buttons out four per row inside a scroll
 * pane that scrolls only vertically, under the footer. Clicking an open level stores its index in
 * the shared game config and switches to the game screen. Going back returns to the mode screen.
 */
package com.calrator.picturematch.about;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.picturematch.GameConfig;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.SoundEffect;
import com.calrator.picturematch.SoundManager;

import java.util.ArrayList;
import java.util.List;

public final class LevelSelectScreen extends BaseScreen {

    private final Table levelTable;
    /**
     * Rebuilt on every show, so the lock state follows current progress.
     */
    private final List<Button> levelButtons;
    private final ScrollPane scrollPane;

    public LevelSelectScreen(final MainGame main, boolean hasAbout) {
        super(main, hasAbout);
        this.levelTable = new Table();
        this.levelButtons = new ArrayList<>();

        this.levelTable.defaults().pad(10.0f);
        this.scrollPane = new ScrollPane(levelTable, new ScrollPane.ScrollPaneStyle());
        // Only vertical scrolling is enabled; with an empty style and no knob, no scroll bar is
        // drawn.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.getStyle().vScrollKnob = null;
    }

    @Override
    public void resize(final int width, final int height) {
        super.resize(width,height);
        // Buttons are built in show, so resize only lays them out again and relies on show having run
        // first.
        levelTable.clear();

        int i = 0;
        for (Object obj : levelButtons) {
            int i2 = i + 1;
            // top() anchors the grid to the top of the pane, and each button gets a 100x100 cell.
            Cell cell = levelTable.top().add((Button) obj);
            cell.width(100.0f);
            cell.height(100.0f);
            // four levels per row
            if (i2 % 4 == 0) {
                // i2 counts from 1, so rows break after buttons 4, 8, 12 and 16, leaving two on
                // the last row.
                levelTable.row();
            }
            i = i2;
        }
        // Added after the footer row that super.resize put back. Align value 2 pins the pane to
        // the top of its 664-high cell.
        Cell cell2 = getTable().add(scrollPane);
        cell2.width(480.0f);
        cell2.align(2);
        cell2.height(664.0f);
        getTable().padBottom(65.0f);
    }

    @Override
    public void goBack() {
        getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
        getMain().setScreen(getMain().getModeScreen());
    }

    @Override
    public void show() {
        super.show();

        // The footer label reads as the match-mode label, a dash, then the difficulty.
        getAboutLabel().setText(GameConfig.Companion.getCurrentMode().getMatchMode().getLabel() + " - " +
                GameConfig.Companion.getCurrentMode().getDifficulty());
        Actor label = getAboutLabel();

        label.setColor(getMain().getAssets().getTheme().getTextColor());
        getTable().defaults().pad(10f);

        levelButtons.clear();
        for (int i = 0; i < 18; ++i) {
            // A level's global number is its index plus 18 per difficulty step, and it is checked
            // against the highest unlocked number stored for this match mode. For example, with
            // difficulty ordinal 1 and index 3 the number is 21, so the level opens when the
            // stored value is 21 or more.
            final boolean unlocked = i + 18 * GameConfig.Companion.getCurrentMode().getDifficulty().ordinal()
                    <= getMain().getPrefs().getUnlockedLevels()[GameConfig.Companion.getCurrentMode().getMatchMode().ordinal()];
            // Both kinds use the skin style named "level_lock"; open levels show the level number
            // counted from 1.
            Button button = unlocked
                    ? new TextButton(String.valueOf(i + 1), getMain().getAssets().getSkin(), "level_lock")
                    : new ImageButton(getMain().getAssets().getSkin(), "level_lock");
            // Whichever child carries the visible content gets the theme text colour.
            Actor viewLabel = unlocked ? ((TextButton) button).getLabel() : ((ImageButton) button).getImage();
            viewLabel.setColor(getMain().getAssets().getTheme().getTextColor());
            button.setColor(getMain().getAssets().getTheme().getButtonColor());
            final int index = i;
            if (unlocked) {
                // Locked buttons get no listener, so tapping them does nothing.
                button.addListener(new LevelClickListener(index, this));
            }
            levelButtons.add(button);
        }
    }

    /**
     * Click handler for one level button; it holds the button's 0-based index and the owning
     * screen.
     */
    public static final class LevelClickListener extends ClickListener
    {
        final int index;
        final LevelSelectScreen screen;
        LevelClickListener(int index, LevelSelectScreen screen)
        {
            super();
            this.index = index;
            this.screen = screen;
        }

        @Override
        public void clicked (InputEvent event, float x, float y) {
            // The stored index is 0-based, the same value used in the unlock check, not the number
            // printed on the button.
            GameConfig.Companion.setCurrentLevel(this.index);
            screen.getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
            screen.getMain().setScreen(screen.getMain().getGameScreen());
            super.clicked(event, x, y);
        }
    }
}
