/*
 * Shared base for the menu screens: it owns a Stage fitted to a 480x800 virtual area, paints a
 * solid background each frame, and builds a new themed root table that fills the screen on every
 * show. show must run before resize, because resize clears that table and re-adds the optional
 * footer, after which subclasses append their own rows. The footer holds a centred text label and
 * a back button. Both the button and the Back or Escape key call the subclass's goBack.
 */
package com.calrator.picturematch.about;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.calrator.picturematch.MainGame;

public abstract class BaseScreen extends ScreenAdapter {

    private final MainGame main;
    /**
     * When true, show builds the footer and resize adds it as the table's first row.
     */
    private final boolean hasAbout;
    private final Stage stage;
    /**
     * Root table, replaced by a new instance on every show and null until the first show.
     */
    public Table table;
    private final Table footer;
    public Label aboutLabel;
    /**
     * Height that subclasses use for bar-shaped cells, such as the main menu buttons.
     */
    private final float barHeight = 70f;

    public abstract void goBack();

    public BaseScreen(final MainGame main, boolean hasAbout) {
        super();
        this.main = main;
        this.hasAbout = hasAbout;
        // FitViewport keeps the 480x800 aspect by letterboxing, and the stage draws with the batch
        // held by the assets object.
        this.stage = new Stage(
            new com.badlogic.gdx.utils.viewport.FitViewport(480f, 800f),
            main.getAssets().getBatch()
        );
        this.footer = new Table();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.4f, 0.5f, 0.8f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act takes no delta here, so the stage reads the frame time itself.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(final int width, final int height) {
        // Passing true centres the camera on the 480x800 world, so actor coordinates start at the
        // lower-left of the visible area.
        stage.getViewport().update(width, height, true);
        // Depends on show having built the table first; before that the field is null.
        Group table = this.table;
        // Clearing lets each resize rebuild the layout from nothing; subclasses add their rows
        // after calling this.
        table.clear();
        if (hasAbout) {
            Cell cell;

            cell = this.table.add(footer);
            // The footer takes the full virtual width so the label and back button span the
            // screen.
            cell.width(480f);
            cell.row();
        }
    }

    @Override
    public void show() {
        // Stage.clear also removes the root's listeners, so the key listener from an earlier show
        // is dropped instead of stacking.
        stage.clear();

        Table table = new Table();
        table.setFillParent(true);
        Sprite background = new Sprite(this.main.getAssets().getBaseTexture());
        background.setColor(this.main.getAssets().getTheme().getBackgroundColor());
        table.setBackground(new SpriteDrawable(background));
        this.table = table;
        // Defaults affect only cells added later, which happens in resize.
        table.defaults().pad(10f);
        stage.addActor(this.table);
        stage.addListener(new ClickListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // back or escape key
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    goBack();
                }
                // After goBack runs, the key is still passed on to the base listener.
                return super.keyDown(event, keycode);
            }
        });

        if (this.hasAbout) {
            final Label label = new Label(
                "",
                this.main.getAssets().getSkin()
            );
            this.aboutLabel = label;
            // Alignment 1 centres the text in its cell.
            label.setAlignment(1);
            Actor about = this.aboutLabel;
            about.setColor(this.main.getAssets().getTheme().getTextColor());
            footer.clear();
            // 403.2 plus the 75-wide back button comes to 478.2, just under the 480 given to the
            // footer.
            footer.left().add(aboutLabel).width(403.19998f);
            ImageButton backButton;
            {
                final ImageButton button = new ImageButton(this.main.getAssets().getSkin(), "back");

                Actor image = button.getImage();
                image.setColor(this.main.getAssets().getTheme().getTextColor());

                button.getImage().setAlign(1);
                // The origin is the middle of the 75x45 cell, so the 0.75 scale shrinks the icon
                // about its centre.
                button.getImage().setOrigin(37.5f, 22.5f);
                button.getImage().setScale(0.75f);
                button.setColor(this.main.getAssets().getTheme().getButtonColor());
                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        goBack();
                        super.clicked(event, x, y);
                    }
                });
                backButton = button;
            }
            Cell cell = footer.add(backButton);
            cell.width(75f);
            cell.height(45.0f);
        }

        Input input = Gdx.input;
        // Making the stage the input processor lets its listeners receive keys and touches.
        input.setInputProcessor(stage);
    }

    public final MainGame getMain() {
        return main;
    }

    public final float getBarHeight() {
        return barHeight;
    }

    public final Stage getStage() {
        return stage;
    }

    public final Table getTable() {
        return this.table;
    }

    public final Label getAboutLabel() {
        return this.aboutLabel;
    }
}
