/*
 * Builds a 480 by 630 board of face-down picture cells from a Puzzle and runs the matching when
 * cells are tapped. The constructor counts the visible cells and builds a shuffled list of
 * PuzzleItems holding requiredCount copies of each image, plus mirrored copies in MIRROR_MATCH. It
 * then lays out the rows, creating one CheckableButton per visible cell and taking items in the
 * same order. A click listener on the board flips cells into the selected list and, once the
 * selection is full or stops matching, reports to the game screen. After a short delay it removes
 * the matched cells or turns them face down again. Cells cannot be tapped until resetCells enables
 * them.
 */
package com.calrator.picturematch.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.calrator.picturematch.GameConfig;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.SoundEffect;
import com.calrator.picturematch.SoundManager;
import com.calrator.picturematch.widget.CheckableButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PuzzleBoard extends com.badlogic.gdx.scenes.scene2d.Group {

    private final MainGame main;
    private final Puzzle puzzle;
    private final List<CheckableButton> cells;
    private final List<CheckableButton> selected;
    private final List<PuzzleItem> items;
    /**
     * Cells needed for one match under the current mode: 3 in THREE_MATCH and 2 otherwise.
     */
    private final int requiredCount;

    public PuzzleBoard(MainGame main, Puzzle puzzle) {
        super();
        this.main = main;
        this.puzzle = puzzle;
        this.cells = new ArrayList<>();
        this.selected = new ArrayList<>();
        this.items = new ArrayList<>();
        this.requiredCount = GameConfig.Companion.getCurrentMode().getMatchMode().getMatchCount();

        setSize(480f, 630f);

        List<Integer> intArray = puzzle.getIntArray();
        int rows = intArray.size();

        // Rows share the height equally; with 4 rows each is 157.5 high.
        float cellHeight = getHeight() / (float) rows;

        int totalCells = countCells(puzzle);

        // Items must exist before the loop below, because createCell takes the item at cellIndex
        // for each visible cell in row order.
        buildItems(totalCells, puzzle.getType());

        int cellIndex = 0;

        for (int row = 0, n = intArray.size(); row < n; row++) {

            int numCells = puzzle.getIntArray().get(row);
            int ignoreFrom = 0;

            // Values above 10 hold two digits: the cell count and the column from which cells are left out
            if (puzzle.getIntArray().get(row) > 10) {
                // For 53 this gives 5 columns with ignoreFrom 3, so columns 0 to 2 get cells while
                // 3 and 4 stay empty but still count toward width and centring; a second digit of
                // 0, as in 50, keeps every column.
                numCells = Integer.parseInt(String.valueOf(String.valueOf(puzzle.getIntArray().get(row)).charAt(0)));
                ignoreFrom = Integer.parseInt(String.valueOf(String.valueOf(puzzle.getIntArray().get(row)).charAt(1)));
            }

            float cellWidth = getWidth() / (float) numCells;

            for (int col = 0; col < numCells; col++) {

                boolean isIgnored = ignoreFrom != 0 && col >= ignoreFrom;

                if (!isIgnored) {

                    // Cells are square, sized by the smaller of column width and row height
                    float cellSize = cellWidth < cellHeight ? cellWidth : cellHeight;

                    CheckableButton munch = createCell(puzzle.getType(), cellIndex++);

                    munch.setTransform(true);
                    munch.setSize(cellSize, cellSize);

                    munch.setOrigin(Align.center);
                    munch.setScale(0.95f);

                    // The row is centred on x = 240 using all numCells columns, and each cell sits
                    // in the middle of its row band, counting from the top; with 4 rows and 4
                    // columns the cell size is 120, column 0 is at x 0 and row 0 is at y 491.25.
                    munch.setPosition(240f - (numCells * cellSize) / 2f + col * cellSize, getHeight() - (row + 1) * cellHeight + (cellHeight - cellSize) / 2f);

                    // Together with the board being childrenOnly, this means no tap reaches the
                    // listener until resetCells makes the cells touchable.
                    munch.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

                    addActor(munch);
                    cells.add(munch);
                }
            }
        }

        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {

                // With touchable set to true, hit skips cells that are not touchable; the
                // coordinates are already local to the board.
                com.badlogic.gdx.scenes.scene2d.Actor target = hit(x, y, true);

                if (target instanceof CheckableButton) {

                    Button button = (CheckableButton) target;

                    if (button.isDisabled())
                        return;

                    // A pending action means the delayed check of the last selection has not run
                    // yet; taps are ignored until then, so selected never grows past
                    // requiredCount.
                    com.badlogic.gdx.utils.Array<com.badlogic.gdx.scenes.scene2d.Action> actions = getActions();

                    if (!actions.isEmpty())
                        return;

                    if (!button.isChecked())
                        return;

                    // A checked button is a face-down cell. Tapping flips it and adds
                    // it to the selection.
                    button.setChecked(!button.isChecked());
                    getSelected().add((CheckableButton) target);

                    // A partial selection that still matches just plays a click; a full selection,
                    // or one that has stopped matching, is judged now. With requiredCount 3,
                    // picking two different images ends the turn at two cells as a miss.
                    if (getSelected().size() != requiredCount && isSelectionMatching()) {
                        getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
                    } else {
                        final boolean matched = canSubmit();

                        // updateTries and onAnswer run at once, before any cell changes; the board
                        // itself is updated 0.25 seconds later.
                        getMain().getGameScreen().updateTries();
                        getMain().getGameScreen().onAnswer(matched);

                        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.25f, com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                            @Override
                            public final void run() {
                                if (matched) {

                                    // Matched cells leave both the stage and the cells list; once
                                    // the list is empty the board is cleared and result(true) is
                                    // reported.
                                    for (CheckableButton button : getSelected()) {
                                        button.remove();
                                        getCells().remove(button);
                                    }

                                    if (getCells().isEmpty())
                                        getMain().getGameScreen().result(true);

                                } else {

                                    for (CheckableButton button : getSelected())
                                        button.setChecked(true);
                                }

                                getSelected().clear();
                            }
                        })));
                    }
                }

                super.clicked(event, x, y);
            }
        });

        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly);
    }

    /**
     * Counts cells the same way the constructor lays them out; for the codes 4 and 53 it returns 4
     * + 3 = 7.
     */
    private final int countCells(Puzzle puzzle) {

        int total = 0;

        List<Integer> intArray = puzzle.getIntArray();

        for (int row = 0, n = intArray.size(); row < n; row++) {

            int numCells = puzzle.getIntArray().get(row);
            int ignoreFrom = 0;

            if (puzzle.getIntArray().get(row) > 10) {
                numCells = Integer.parseInt(String.valueOf(String.valueOf(puzzle.getIntArray().get(row)).charAt(0)));
                ignoreFrom = Integer.parseInt(String.valueOf(String.valueOf(puzzle.getIntArray().get(row)).charAt(1)));
            }

            for (int col = 0; col < numCells; col++) {

                total++;

                if (ignoreFrom != 0 && col >= ignoreFrom)
                    total--;
            }
        }

        return total;
    }

    /**
     * The item at index supplies the image name, taken from the type's name array, and a mirror
     * flag. A mirrored item's region is flipped horizontally, and the button's index and selected
     * fields carry the image index and the mirror flag.
     */
    private final CheckableButton createCell(int type, int index) {

        String item = ((String[]) main.getGameScreen().getImageNames().get(type))[this.items.get(index).getIndex()];
        int slot = this.items.get(index).getIndex();

        com.badlogic.gdx.graphics.g2d.TextureRegion image = new com.badlogic.gdx.graphics.g2d.TextureRegion(main.getAssets().getAtlas().findRegion(item));
        image.flip(items.get(index).isMirror(), false);

        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion buttonNormal = main.getAssets().getSkin().getAtlas().findRegion("categories_button");
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion buttonEliminatedRegion = main.getAssets().getAtlas().findRegion("question");
        Color buttonNormalColor = main.getAssets().getTheme().getButtonColor();
        Color buttonEliminatedColor = main.getAssets().getTheme().getForeColor();

        CheckableButton mBtn = new CheckableButton(image, buttonNormal, buttonEliminatedRegion, buttonNormalColor, buttonEliminatedColor);
        mBtn.index = slot;
        mBtn.selected = items.get(index).isMirror();

        return mBtn;
    }

    /**
     * Shuffles the type's image indexes, leaving out names from getSymmetricalNames in
     * MIRROR_MATCH, then takes them in turn until at least total items exist. Each index adds
     * requiredCount plain copies and, in MIRROR_MATCH while still short, requiredCount mirrored
     * copies. For total 12 and requiredCount 2 this uses 6 indexes, or 3 in MIRROR_MATCH; the type
     * must offer that many, or indexes.get throws.
     */
    private final void buildItems(int total, int type) {
        this.items.clear();
        int count = ((Object[]) this.main.getGameScreen().getImageNames().get(type)).length;
        List indexes = (List) (new ArrayList());

        int i;
        for (i = 0; i < count; ++i) {
            if (GameConfig.Companion.getCurrentMode().getMatchMode() == MatchMode.MIRROR_MATCH) {
                if (this.isExcluded(type, i)) {
                    continue;
                }
            }

            indexes.add(i);
        }

        kotlin.collections.CollectionsKt.shuffle(indexes, kotlin.random.Random.Default);

        for (i = 0; this.items.size() < total; ++i) {
            for (int copy = 0; copy < this.requiredCount; ++copy) {
                this.items.add(new PuzzleItem((Integer) indexes.get(i), false));
            }

            if (this.items.size() < total && GameConfig.Companion.getCurrentMode().getMatchMode() == MatchMode.MIRROR_MATCH) {
                for (int copy = 0; copy < this.requiredCount; ++copy) {
                    this.items.add(new PuzzleItem((Integer) indexes.get(i), true));
                }
            }
        }

        // This final shuffle decides which cell gets which item, since cells take items by
        // position.
        kotlin.collections.CollectionsKt.shuffle(this.items, kotlin.random.Random.Default);
    }

    private final boolean isExcluded(int type, int index) {
        String item = ((String[]) this.main.getGameScreen().getImageNames().get(type))[index];
        return kotlin.collections.ArraysKt.contains(this.main.getGameScreen().getSymmetricalNames(), item);
    }

    public final List<CheckableButton> getCells() {
        return this.cells;
    }

    public final MainGame getMain() {
        return this.main;
    }

    public final List<CheckableButton> getSelected() {
        return this.selected;
    }

    /**
     * Turns every remaining cell face down and makes it touchable, which is what lets taps through
     * at all.
     */
    public final void resetCells() {
        for (CheckableButton cell : cells) {
            cell.setChecked(true);
            cell.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        }
    }

    public final boolean canSubmit() {
        if (selected.size() < requiredCount)
            return false;

        return isSelectionMatching();
    }

    /**
     * Compares each selected cell with the one before it through matchesState; a selection of zero
     * or one cell counts as matching.
     */
    public final boolean isSelectionMatching() {

        if (this.selected.size() == 1)
            return true;

        int index = 0;

        for (final Iterator iterator = this.selected.iterator(); iterator.hasNext(); ) {

            final Object o = iterator.next();
            final int n = index++;

            if (n < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }

            CheckableButton curr = (CheckableButton) o;

            if (n > 0 && !selected.get(n - 1).matchesState(curr))
                return false;
        }

        return true;
    }

}
