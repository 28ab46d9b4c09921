/*
 * Title menu with a title, a subtitle and four stacked buttons. Each button's listener keeps the
 * button's position in the name array and passes it to onMenuClick, which either switches screens
 * or calls platform services, then plays a click. The back key opens an exit dialog unless it is
 * already on the stage. A privacy-policy dialog appears on every entry until the player has
 * agreed. resize rebuilds the layout after the base footer and shows again any dialog already on
 * the stage.
 */
package com.calrator.picturematch.about;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrator.picturematch.MainGame;
import com.calrator.picturematch.SoundEffect;
import com.calrator.picturematch.SoundManager;
import com.calrator.picturematch.dialogs.ExitDialog;
import com.calrator.picturematch.dialogs.PrivacyPolicyDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MainMenuScreen extends BaseScreen {

    private final Label titleLabel;
    private final Label subtitleLabel;
    private final List<TextButton> menuButtons;
    private final ExitDialog popupDialog;
    private final PrivacyPolicyDialog infoDialog;

    public MainMenuScreen(final MainGame main, boolean hasAbout) {
        super(main, hasAbout);
        this.titleLabel = new Label(
                "PICTURE MATCH",
                main.getAssets().getSkin(),
                "title"
        );
    
        this.subtitleLabel = new Label(
                "classic puzzle",
                main.getAssets().getSkin(),
                "font24"
        );
    
        this.menuButtons = new ArrayList<>();
        this.popupDialog = new ExitDialog(main);
    
        this.titleLabel.setAlignment(Align.center);
        this.menuButtons.clear();
        MainGame main2 = main;
        // index++ gives PLAY 0, SETTINGS 1, SHARE 2 and MORE 3, matching the cases in onMenuClick.
        int index = 0;
        for (Object menuName : new String[]{"PLAY",
           "SETTINGS", "SHARE", "MORE"}){
            TextButton item = new TextButton(
                    (String) menuName,
                    main2.getAssets().getSkin());
            item.addListener(new MenuItemListener(index++, this, main));
            menuButtons.add(item);
        }
        this.infoDialog = new PrivacyPolicyDialog(main);
    }

    /**
     * Constructor taking a bit mask: when bit 2 is set, hasAbout is forced to false, otherwise the
     * given value is kept; the marker argument is ignored.
     */
    public /* synthetic */ MainMenuScreen(MainGame mainGame, boolean z, int i, DefaultConstructorMarker marker) {
        this(mainGame, (i & 2) != 0 ? false : z);
    }

    @Override
    public void goBack() {
        // hasParent stays true while the dialog is on the stage, so repeated back presses neither
        // open it twice nor request another ad.
        if (!popupDialog.hasParent()) {
            // The ad is requested before the click sound plays and before the dialog opens.
            getMain().showInterstitialAd();
            getMain().getSoundManager().playSound(SoundEffect.CLICK,
                    false);
            popupDialog.show(getStage());
        }
    }

    /**
     * Indices follow the button order: 0 play, 1 settings, 2 shares the game, 3 opens more games; other
     * values only play the click.
     */
    public final void onMenuClick(int index) {
        Game main2;
        BaseScreen screen;
        // The click sound plays after this switch, so for cases 0 and 1 the new screen's show has
        // already run through setScreen.
        switch (index) {
            case 0:
                main2 = MainMenuScreen.this.getMain();
                screen = MainMenuScreen.this.getMain().getModeScreen();
                main2.setScreen(screen);
                break;
            case 1:
                main2 = MainMenuScreen.this.getMain();
                screen = MainMenuScreen.this.getMain().getSettingsScreen();
                main2.setScreen(screen);
                break;
            case 2:
                getMain().getPlatformServices().shareGame();
                break;
            case 3:
                getMain().getPlatformServices().openMoreGames();
                break;
        }
        getMain().getSoundManager().playSound(SoundEffect.CLICK,
                false);
    }

    @Override
    public void resize(final int width, final int height) {
        Cell cell;

        super.resize(width, height);
        // Zero padding keeps the title and subtitle close together; the default of 15 set
        // afterwards spaces only the buttons.
        getTable().defaults().pad(0f);
        getTable().add(titleLabel).row();
        cell = getTable().add(subtitleLabel);
        // A 240 left pad moves the subtitle toward the right half of the screen.
        cell.padLeft(240.0f);
        cell.padBottom(40.0f);
        cell.row();
        getTable().defaults().pad(15f);

        for (TextButton button : menuButtons) {
            cell = getTable().add(button);
            cell.width(250.0f);
            // The button height comes from the base bar height of 70.
            cell.height(getBarHeight());
            cell.row();
        }

        getTable().padBottom(60.0f);

        // Dialogs are actors on the stage, not in the table, so clearing the table leaves them in
        // place; calling show again places them for the new size.
        if (popupDialog.hasParent()) popupDialog.show(getStage());
        if (infoDialog.hasParent()) infoDialog.show(getStage());
    }

    @Override
    public void show() {
        super.show();

        subtitleLabel.setColor(getMain().getAssets().getTheme().getTextColor());
        titleLabel.setColor(getMain().getAssets().getTheme().getTitleColor());
        popupDialog.applyTheme();
        // Shown on each entry until the policy flag is stored as agreed.
        if (!getMain().getPrefs().isPolicyAgreed()) infoDialog.show(getStage());
    
        for (TextButton x : menuButtons) {
            x.setColor(getMain().getAssets().getTheme().getButtonColor());
            Actor label = x.getLabel();
            label.setColor(getMain().getAssets().getTheme().getTextColor());
        }
        // Consent is set to true every time the menu is shown.
        getMain().setConsent(true);
    }

    /**
     * Passes a click to onMenuClick with the index given at construction.
     */
    public static final class MenuItemListener extends ClickListener
    {
        final int index;
        final MainMenuScreen screen;
        MenuItemListener(int index, MainMenuScreen screen, MainGame main)
        {
            super();
            this.index = index;
            this.screen = screen;
        }

        @Override
        public void clicked (InputEvent event, float x, float y) {
            screen.onMenuClick(this.index);
            super.clicked(event, x, y);
        }
    }
}
