/*
 * Builds the settings section for choosing a colour theme. The outer table shows a title, the name
 * of the theme active at build time, a change button and a defaults button. Change slides the
 * AmbienceList dialog in from above the stage. Defaults stores theme index 0 and runs the settings
 * screen again. AmbienceList builds one row per entry in the game's theme list, each row painted
 * in that theme's own colours. A row's pick button stores the row index, runs the settings screen
 * and hides the dialog.
 */
package com.calrator.picturematch.theme;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.SoundEffect;
import com.calrator.picturematch.dialogs.LevelDialog;
import com.calrator.picturematch.model.ThemeColors;

public final class AmbiencePicker extends Table {
    private final MainGame main;
    /**
     * Created once per picker in the constructor, and fully transparent until change is clicked.
     */
    private final AmbiencePicker.AmbienceList list;

    public final AmbiencePicker.AmbienceList getList() {
        return this.list;
    }

    public final MainGame getMain() {
        return this.main;
    }

    public AmbiencePicker(final MainGame main) {
        // Passing the skin to Table lets the labels and buttons below be built with getSkin().
        super(main.getAssets().getSkin());
        this.main = main;
        this.list = new AmbiencePicker.AmbienceList();
        this.defaults().pad(10f);
        Actor titleLabel = new Label("AMBIENCE", this.getSkin());
        titleLabel.setColor(main.getAssets().getTheme().getForeColor());
        Cell bCell = this.add(titleLabel);
        // The title spans the three cells of the next row: theme name, change and defaults.
        bCell.colspan(3);
        bCell.row();

        // The text is read once here and is not updated afterwards. Both ways of choosing a theme
        // run the settings screen again instead.
        Label currentLabel = new Label(main.getAssets().getTheme().getName(), this.getSkin(), "font24");
        currentLabel.setAlignment(1);
        currentLabel.setColor(main.getAssets().getTheme().getForeColor());
        this.add(currentLabel).width(170.0F);

        TextButton change = new TextButton("change", this.getSkin(), "font24");
        change.setColor(main.getAssets().getTheme().getButtonColor());
        Actor changeLabel = change.getLabel();
        changeLabel.setColor(main.getAssets().getTheme().getForeColor());
        change.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AmbiencePicker.this.getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
                // The dialog is attached to the stage first. Alpha is then forced to 1 because the
                // constructor left it at 0. The second show supplies a slide: the dialog jumps up
                // 600 at once, then eases down 560 with pow2 over 0.75 seconds, a net offset of
                // +40.
                AmbiencePicker.this.getList().show(AmbiencePicker.this.getStage());
                AmbiencePicker.this.getList().getColor().a = 1.0F;
                AmbiencePicker.this.getList().show(AmbiencePicker.this.getStage(), Actions.sequence(Actions.moveBy(0.0F, 600.0F), Actions.moveBy(0.0F, -560.0F, 0.75F, Interpolation.pow2)));
                super.clicked(event, x, y);
            }
        });
        Cell buttonCell = this.add(change);
        buttonCell.width(120.0F);
        buttonCell.height(60.0F);
        TextButton restore = new TextButton("defaults", this.getSkin(), "font24");
        restore.setColor(main.getAssets().getTheme().getButtonColor());
        Actor restoreLabel = restore.getLabel();
        restoreLabel.setColor(main.getAssets().getTheme().getForeColor());
        restore.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AmbiencePicker.this.getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
                // Defaults means index 0, which is the first row of the theme list because pick
                // indices count from 0 in getThemes() order.
                AmbiencePicker.this.getMain().getPrefs().setThemeIndex(0);
                AmbiencePicker.this.getMain().runAddScreen(AmbiencePicker.this.getMain().getSettingsScreen());
                super.clicked(event, x, y);
            }
        });
        Cell restoreCell = this.add(restore);
        restoreCell.width(120.0F);
        restoreCell.height(60.0F);
    }

    public final class AmbienceList extends LevelDialog {
        public AmbienceList() {
            super(AmbiencePicker.this.getMain());
            this.getBackgroundPatch().setColor(AmbiencePicker.this.getMain().getAssets().getTheme().getBackgroundColor());
            // Lets the dialog sit outside the stage bounds, which it does while it starts 600
            // units above its resting place.
            this.setKeepWithinStage(false);
            Table table = new Table(this.getSkin());
            // Counts rows in getThemes() iteration order, so each stored index matches the theme's
            // position in that list.
            int index = 0;

            for (final ThemeColors theme : AmbiencePicker.this.getMain().getAssets().getThemes()) {
                Table cell = new Table(this.getSkin());
                // Each row's background is the base texture tinted with the theme's background
                // colour, so the row previews that theme.
                Sprite drawable = new Sprite(AmbiencePicker.this.getMain().getAssets().getBaseTexture());
                drawable.setColor(theme.getBackgroundColor());
                cell.setBackground(new SpriteDrawable(drawable));

                cell.setColor(theme.getBackgroundColor());
                Actor label = new Label(theme.getName(), this.getSkin());
                label.setColor(theme.getStrongForeColor());
                ((Label) label).setAlignment(1);
                Cell labelCell = cell.add(label);
                labelCell.fillX();
                labelCell.expandX();
                TextButton pick = new TextButton("pick", this.getSkin(), "font24");
                pick.setColor(theme.getButtonColor());
                Actor background = pick.getLabel();
                background.setColor(theme.getForeColor());
                // Post-increment gives the first row 0, the second 1, and so on. The final copy is
                // what the anonymous listener captures.
                final int pickIndex = index++;
                pick.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        AmbiencePicker.AmbienceList.this.getMain().getSoundManager().playSound(SoundEffect.CLICK, false);
                        AmbiencePicker.AmbienceList.this.getMain().getPrefs().setThemeIndex(pickIndex);
                        AmbiencePicker.AmbienceList.this.getMain().runAddScreen(AmbiencePicker.AmbienceList.this.getMain().getSettingsScreen());
                        // Runs after the index is stored and the settings screen is requested.
                        AmbiencePicker.AmbienceList.this.hide();
                        super.clicked(event, x, y);
                    }
                });
                Cell pickCell = cell.add(pick);
                pickCell.width(120.0F);
                pickCell.height(60.0F);
                pickCell.padRight(15.0F);
                Cell tableCell = table.add(cell);
                tableCell.height(80.0F);
                tableCell.fillX();
                tableCell.expandX();
                tableCell.row();
            }

            ScrollPane pane = new ScrollPane(table);
            // Only vertical scrolling is allowed, so long theme lists scroll up and down within a
            // fixed width.
            pane.setScrollingDisabled(true, false);
            // When a drag starts scrolling, a touch already on a pick button is not cancelled.
            pane.setCancelTouchFocus(false);
            Cell dialogCell = this.getContentTable().add(pane);
            dialogCell.fill();
            dialogCell.expand();
            dialogCell.size(460.0F, 500.0F);
            this.getContentTable().pack();
            this.pack();
            this.setMovable(false);
            // Starts invisible. The change button restores alpha to 1 before it slides the dialog
            // in.
            this.getColor().a = 0.0F;
        }

        // Shows the list again on its stage if it is currently attached.
        public final void refresh() {
            if (this.hasParent()) {
                this.show(this.getStage());
            }
        }
    }
}
