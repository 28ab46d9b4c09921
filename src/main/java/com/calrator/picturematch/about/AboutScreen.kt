/*
 * Builds an about screen showing the app name and version, a credit line, three link buttons and a
 * row of social icons. Each control has a click listener that plays a click sound and then hands
 * off to the browser or to platform services. Widgets and listeners are created once in init. Each
 * resize rebuilds the layout table from those widgets and adds it to the table inherited from
 * BaseScreen, and each show reapplies theme colors and button styles.
 */
package com.calrator.picturematch.about

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.calrator.picturematch.GameConfig
import com.calrator.picturematch.MainGame
import com.calrator.picturematch.SoundEffect
import app.store.AppEvent
import app.store.SocialId
import java.util.Locale

class AboutScreen(main: MainGame, showBanner: Boolean) : BaseScreen(main, showBanner)
{

    private val layout = Table()
    private val titleLabel = Label("${GameConfig.appName} - ${GameConfig.appVersion}", main.assets.skin)
    /**
     * Uppercasing with Locale.ENGLISH keeps the credit text the same whatever the device locale
     * is, so letters like i do not change under locale-specific case rules.
     */
    private val byLabel = Label("By ${GameConfig.platform.displayName} (${GameConfig.platform.userName})".uppercase(Locale.ENGLISH), main.assets.skin, "font24")
    private val websiteButton = TextButton("VISIT WEBSITE", main.assets.skin)
    private val emailButton = TextButton("EMAIL US", main.assets.skin)
    private val privacyButton = TextButton("PRIVACY POLICY", main.assets.skin)
    private val followLabel = Label("follow for updates", main.assets.skin)
    private val pictureTable = Table()

    init
    {
        layout.defaults().pad(10f, 20f, 10f, 20f)

        // Add click events for website, email and privacy policy
        websiteButton.addListener(WebsiteClickListener(main))
        emailButton.addListener(EmailClickListener(main))
        privacyButton.addListener(PrivacyClickListener(main))

        // Add social buttons
        pictureTable.defaults().pad(10f, 15f, 10f, 15f)
        // Adds one 44 by 44 icon per configured social id, in the order the list gives them.
        for (socialId in GameConfig.platform.socialIds)
        {
            // The atlas region is found by the social type's enum name in lowercase, so each type
            // needs an atlas region with that exact lowercase name.
            val buttonImage = main.assets.atlas.findRegion(socialId.type.name.lowercase(Locale.ENGLISH))
            val button = Image(buttonImage)
            button.addListener(PictureClickListener(socialId, this, main))
            pictureTable.add(button).width(44f).height(44f)
        }
    }

    override fun resize(width: Int, height: Int)
    {
        super.resize(width, height)

        // Clearing first means repeated resize calls rebuild the rows instead of appending a
        // second copy of every widget.
        layout.clear()

        // Add labels and buttons
        layout.add(titleLabel).row()
        layout.add(byLabel).row()
        layout.add(websiteButton).width(300f).height(70f).row()
        layout.add(emailButton).width(300f).height(70f).row()
        layout.add(privacyButton).width(300f).height(70f).row()
        layout.add(followLabel).row()
        // The 480 width gives the icon row a fixed span regardless of how many icons it holds.
        layout.add(pictureTable).width(480f).row()

        // The layout is held to a height of 540 inside the inherited table, and the bottom padding
        // of 190 pushes it upward.
        table.add(layout).height(540f)
        table.padBottom(190f)
    }

    // Handle the back button
    override fun goBack()
    {
        main.setScreen(main.settingsScreen)
        main.soundManager.playSound(SoundEffect.CLICK)
    }

    override fun show()
    {
        super.show()

        // Colors and styles are read here rather than in init, so each time the screen is shown it
        // uses the theme in effect at that moment.
        titleLabel.color = main.assets.theme.textColor
        byLabel.color = main.assets.theme.textColor
        followLabel.color = main.assets.theme.textColor

        main.assets.styleButton(websiteButton)
        main.assets.styleButton(emailButton)
        main.assets.styleButton(privacyButton)
    }

    class PictureClickListener(private val socialId: SocialId, aboutScreen: AboutScreen, private val main: MainGame) : ClickListener()
    {
        override fun clicked(event: InputEvent, x: Float, y: Float)
        {
            main.soundManager.playSound(SoundEffect.CLICK)

            // Which app or page opens for this id is left entirely to the platform services.
            main.platformServices.openSocial(socialId)

            super.clicked(event, x, y)
        }
    }

    class WebsiteClickListener(private val main: MainGame) : ClickListener()
    {
        override fun clicked(event: InputEvent, x: Float, y: Float)
        {
            main.soundManager.playSound(SoundEffect.CLICK)

            Gdx.net.openURI(GameConfig.platform.website)

            // Only the website and privacy buttons log an analytics event; the email and social
            // listeners do not.
            main.platformServices.logEvent(AppEvent.ABOUT_SCREEN_WEBSITE_CLICKED)

            super.clicked(event, x, y)
        }
    }

    class EmailClickListener(private val main: MainGame) : ClickListener()
    {
        override fun clicked(event: InputEvent, x: Float, y: Float)
        {
            main.soundManager.playSound(SoundEffect.CLICK)

            // Email goes through platform services rather than Gdx.net, with the support address
            // taken from the platform config.
            main.platformServices.sendEmail(GameConfig.platform.supportEmail)

            super.clicked(event, x, y)
        }
    }

    class PrivacyClickListener(private val main: MainGame) : ClickListener()
    {
        override fun clicked(event: InputEvent, x: Float, y: Float)
        {
            main.soundManager.playSound(SoundEffect.CLICK)

            Gdx.net.openURI(GameConfig.platform.privacyPolicyUrl)

            main.platformServices.logEvent(AppEvent.ABOUT_SCREEN_PRIVACY_CLICKED)

            super.clicked(event, x, y)
        }
    }
}
