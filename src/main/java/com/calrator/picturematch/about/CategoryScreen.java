/*
 * Builds the category menu. show() groups every Level by its MatchMode and makes one table per
 * mode, with the mode's label above a row of difficulty buttons, and keeps these tables in
 * categoryTables. resize() then stacks whatever show last built into content and adds content to
 * the base screen's table. Going back plays a click and returns to the home screen.
 */
package com.calrator.picturematch.about;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.SoundEffect;
import com.calrator.picturematch.model.Level;
import com.calrator.picturematch.model.MatchMode;

import java.util.ArrayList;
import java.util.List;

public final class CategoryScreen extends BaseScreen {
    private final Table content = new Table();
    /**
     * Written only by show(), with one entry per MatchMode in values() order, and read by
     * resize().
     */
    private final List<Table> categoryTables = new ArrayList<>();

    public CategoryScreen(final MainGame main, final boolean addToStack) {
        super(main, addToStack);
        this.content.defaults().pad(20f);
    }

    @Override
    public void resize(final int width, final int height) {
        super.resize(width, height);
        // Content is emptied before the loop, so a repeated resize lays out each category once
        // instead of appending duplicates.
        this.content.clear();
        for (Table table : this.categoryTables) {
            Cell cell = this.content.add(table);
            cell.width(480.0F);
            cell.row();
        }

        Cell cell = this.getTable().add(this.content);
        cell.width(480.0F);
        cell.height(640.0F);
        cell.row();

        this.getTable().padBottom(100f);
    }

    @Override
    public void goBack() {
        this.getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
        this.getMain().runAddScreen(this.getMain().getHomeScreen());
    }

    @Override
    public void show() {
        super.show();

        this.getAboutLabel().setText("CATEGORIES");
        this.getAboutLabel().setColor(this.getMain().getAssets().getTheme().getForeColor());
        // Alignment 1 is libGDX Align.center.
        this.getAboutLabel().setAlignment(1);

        this.getTable().defaults().pad(5f);
        // Replaces the uniform 20 padding set in the constructor with top 0 and 10 on the left,
        // bottom and right.
        this.content.defaults().pad(0.0F, 10.0F, 10.0F, 10.0F);
        // Cleared so that a second show() rebuilds the list instead of adding a second copy of
        // every category.
        this.categoryTables.clear();

        for (MatchMode category : MatchMode.values()) {

            // A linear scan keeps the levels in Level.values() order. A mode with no levels still
            // gets a table, holding only its label.
            Level[] levels = Level.values();
            ArrayList<Level> categoryLevels = new ArrayList<>();
            for (Level level : levels) {
                boolean isCategory = level.getMatchMode() == category;
                if (isCategory) {
                    categoryLevels.add(level);
                }
            }

            Table categoryTable = new Table();
            categoryTable.defaults().pad(10f);

            Actor categoryLabel = new Label(category.getLabel(), this.getMain().getAssets().getSkin());
            categoryLabel.setColor(this.getMain().getAssets().getTheme().getForeColor());
            Cell nameCell = categoryTable.add(categoryLabel);
            // The label spans every button column. For example, three levels give colspan 3, so
            // the label is centred over the row of three buttons below it.
            nameCell.colspan(categoryLevels.size());
            nameCell.row();

            for (Level level : categoryLevels) {
                TextButton button = new TextButton(level.getDifficulty().name(), this.getMain().getAssets().getSkin(), "font24");
                button.setColor(this.getMain().getAssets().getTheme().getButtonColor());
                Actor label = button.getLabel();
                label.setColor(this.getMain().getAssets().getTheme().getForeColor());
                // Each button gets its own listener bound to its level. The table argument is
                // passed along with this screen for navigation.
                button.addListener(new CategoryClickListener(level, categoryTable, this));
                Cell buttonCell = categoryTable.add(button);
                buttonCell.width(134.4F);
                // Buttons are 10 units shorter than the base screen's bar height.
                buttonCell.height(this.getBarHeight() - 10);
            }

            this.categoryTables.add(categoryTable);
        }
    }
}
