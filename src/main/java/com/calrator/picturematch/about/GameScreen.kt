/*
 * Runs one level of the picture-matching game. At construction it loads two sets of 18 puzzles and
 * the image name lists from bundled JSON. On each show it builds a board for the current level and
 * mode, sizes the timer, the tries counter and the mismatch counter from the level index, and
 * opens an info dialog with play paused. The timer and tries tables call back into
 * concentrationTimeOut and result, and onAnswer and updateTries report each pick. resize,
 * setPaused, goBack and result use lateinit widgets that show assigns, so show must run first.
 */
package com.calrator.picturematch.about

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.JsonReader
import com.badlogic.gdx.utils.JsonValue
import com.calrator.picturematch.GameConfig
import com.calrator.picturematch.MainGame
import com.calrator.picturematch.SoundEffect
import com.calrator.picturematch.dialogs.QuitDialog
import com.calrator.picturematch.dialogs.RatingDialog
import com.calrator.picturematch.dialogs.TimeInfoDialog
import com.calrator.picturematch.model.Difficulty
import com.calrator.picturematch.model.MatchMode
import com.calrator.picturematch.model.MismatchCounter
import com.calrator.picturematch.model.Puzzle
import com.calrator.picturematch.model.PuzzleBoard
import com.calrator.picturematch.model.TimerTable
import com.calrator.picturematch.model.TriesTable
import java.util.Locale

/**
 * These getters re-read GameConfig on every access, so a level or mode change made elsewhere is
 * seen on the next use without reassigning anything here.
 */
private val levelMain get() = GameConfig.getCurrentLevel()
private val modeMain get() = GameConfig.getCurrentMode()

class GameScreen(main: MainGame, landscape: Boolean) : BaseScreen(main, landscape) {

    private lateinit var primaryGroup: PuzzleBoard
    lateinit var timerTable: TimerTable
    private lateinit var triesTable: TriesTable
    private lateinit var resultDialog: RatingDialog
    private lateinit var confirmationDialog: QuitDialog
    private lateinit var toDoDialog: TimeInfoDialog

    // Indexed by level number 0 to 17; getLevel chooses the list by how many pictures form one
    // match.
    private val levelsEasy = ArrayList<Puzzle>()
    private val levelsHard = ArrayList<Puzzle>()

    private val mainTable = Table()
    private val board = MismatchCounter(main)
    val imageNames: MutableList<Array<String>> = ArrayList()
    val symmetricalNames: Array<String>

    init {
        // Each level entry holds the puzzle values followed by one trailing value
        val levels2 = JsonReader().parse(Gdx.files.internal("json/levels2.json"))
        for (i in 0..17) {
            val n = levels2.get(i.toString()).asIntArray()
            // For example, an entry [1, 2, 3, 4, 9] gives a puzzle with values [1, 2, 3, 4] and
            // trailing value 9.
            levelsEasy.add(Puzzle(n.take(n.size - 1), n[n.size - 1]))
        }

        val levels3 = JsonReader().parse(Gdx.files.internal("json/levels3.json"))
        for (i in 0..17) {
            val n = levels3.get(i.toString()).asIntArray()
            levelsHard.add(Puzzle(n.take(n.size - 1), n[n.size - 1]))
        }

        val imageNamesJson = JsonReader().parse(Gdx.files.internal("json/image_name.json"))
        for (n: JsonValue in imageNamesJson.get("all")) {
            val names = n.asStringArray()
            imageNames.add(names)
        }

        // The three combined lists are appended after those read from the file, so the file must
        // hold at least eight lists for indices 2, 3, 5, 6 and 7 to exist.
        imageNames.add(imageNames[3] + imageNames[6])
        imageNames.add(imageNames[5] + imageNames[7])
        imageNames.add(imageNames[2] + imageNames[6])

        symmetricalNames = imageNamesJson.get("symmetrical").asStringArray()
    }

    private fun getLevel(i: Int): Puzzle {
        // Any match count other than 2 or 3 falls back to the easy list.
        return when (modeMain.matchMode.matchCount) {
            2 -> levelsEasy[i]
            3 -> levelsHard[i]
            else -> levelsEasy[i]
        }
    }

    /**
     * When the view period runs out, the cells are reset; in limited-tries mode the timer also
     * stops for good, because there it only paces viewing.
     */
    private fun concentrationTimeOut() {
        primaryGroup.resetCells()
        if (modeMain.matchMode == MatchMode.LIMITED_TRIES)
            timerTable.timer.clear()
    }

    private fun saveProgress() {
        // saveProgress runs on every show, so the stored values match the level now being played.
        main.platformServices.setProperty("current_level", levelMain.toString())
        main.platformServices.setProperty("mode", modeMain.toString())
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        table.defaults().pad(0f)
        table.add(mainTable).width(480f).padBottom(10f).row()
        table.add(primaryGroup).row()
        table.padBottom(77f)

        // A dialog already on the stage is shown again so it is placed against the resized stage.
        if (resultDialog.hasParent()) resultDialog.show(stage)
        if (confirmationDialog.hasParent()) confirmationDialog.show(stage)
        if (toDoDialog.hasParent()) toDoDialog.show(stage)
    }

    fun setPaused(paused: Boolean) {
        // Pausing stops the timer and disables every cell so no picks register. Unpausing adds 1
        // through addToCount before the timer restarts.
        if (paused) {
            timerTable.timer.stop()
            for (e in primaryGroup.cells) e.setDisabled(true)
        } else {
            timerTable.addToCount(1)
            timerTable.timer.start()
            for (e in primaryGroup.cells) e.setDisabled(false)
        }
    }

    override fun goBack() {
        // The quit dialog opens only when no dialog is up, so a back press during a result or info
        // dialog just plays the click.
        if (!confirmationDialog.hasParent() && !resultDialog.hasParent() && !toDoDialog.hasParent()) {
            confirmationDialog.show(stage)
            timerTable.timer.stop()
        }
        main.soundManager.playSound(SoundEffect.CLICK)
    }

    fun result(result: Boolean) {
        if (result) {
            // Only clearing the highest unlocked level unlocks the next one, so replaying an
            // earlier level leaves progress unchanged.
            // Levels are numbered across difficulties, as on the level select screen.
            val number = levelMain + 18 * modeMain.difficulty.ordinal
            if (number == main.prefs.unlockedLevels[modeMain.matchMode.ordinal]) main.prefs.setLevel(modeMain.matchMode, number + 1)
            timerTable.timer.clear()
        }
        resultDialog.showResult(result, stage)
        main.soundManager.playSound(SoundEffect.LEVEL_COMPLETE)
        main.platformServices.logLevelResult(modeMain, levelMain, result)
    }

    fun onAnswer(result: Boolean) {
        if (result) {
            main.soundManager.playSound(SoundEffect.RIGHT)
            // A correct match adds the difficulty's attempts value to the timer total; a wrong one
            // counts a mismatch instead.
            timerTable.addToTotal(modeMain.difficulty.attempts)
        } else {
            main.soundManager.playSound(SoundEffect.WRONG)
            main.gameScreen.board.incrementCount()
        }
    }

    fun updateTries() {
        // Tries are spent only in limited-tries mode; in other modes this call does nothing.
        if (modeMain.matchMode == MatchMode.LIMITED_TRIES) triesTable.decrementTries()
    }

    override fun show() {
        super.show()
        main.log("game_screen_show_started")

        saveProgress()

        aboutLabel.setText("${modeMain.matchMode.label.lowercase(Locale.ENGLISH)} - ${modeMain.difficulty} : ${levelMain + 1}")
        aboutLabel.color = main.assets.theme.accentColor

        primaryGroup = PuzzleBoard(main, getLevel(levelMain))

        timerTable = TimerTable(main, ::concentrationTimeOut, ::result)
        when (modeMain.difficulty) {
            Difficulty.EASY -> timerTable.addToTotal(0)
            // Integer division raises the time every three levels. Level 7 on NORMAL gives 10 + 2
            // * 4 = 18, and on HARD 10 + 2 * 3 = 16; EASY adds 0.
            Difficulty.NORMAL -> timerTable.addToTotal(10 + (levelMain / 3 * 4))
            Difficulty.HARD -> timerTable.addToTotal(10 + (levelMain / 3 * 3))
            else -> {}
        }
        // The count grows by 2 every five levels: level 12 gives 5 + 2 * 2 = 9.
        timerTable.showCount(5 + (levelMain / 5 * 2))
        timerTable.setTextColor(main.assets.theme.accentColor)

        triesTable = TriesTable(main, ::result)
        when (modeMain.difficulty) {
            // Level 7 on EASY gives 6 + 2 * 6 = 18 tries.
            Difficulty.EASY -> triesTable.setTries(6 + (levelMain / 3 * 6))
            Difficulty.NORMAL -> triesTable.setTries(6 + (levelMain / 3 * 4))
            Difficulty.HARD -> triesTable.setTries(6 + (levelMain / 3 * 3))
            else -> {}
        }
        triesTable.setTextColor(main.assets.theme.accentColor)

        board.reset()
        board.setTextColor(main.assets.theme.accentColor)
        mainTable.clear()
        // Only one of the two tables is placed on screen, but both were set up, so the info dialog
        // can read tries or timer values in either mode.
        mainTable.add(
            if (modeMain.matchMode == MatchMode.LIMITED_TRIES) triesTable
            else timerTable
        ).padLeft(10f)
        mainTable.add(board).padLeft(50f)

        // The dialogs are created anew on each show, so each level gets fresh dialog objects.
        resultDialog = RatingDialog(main)
        confirmationDialog = QuitDialog(main)
        toDoDialog = TimeInfoDialog(main)

        if (modeMain.matchMode == MatchMode.LIMITED_TRIES)
            // In limited-tries mode the third argument is 0 rather than the difficulty's attempts
            // value.
            toDoDialog.updateTimes("TRIES : ${triesTable.tries}", timerTable.count, 0)
        else
        toDoDialog.updateTimes(
            if (modeMain.difficulty == Difficulty.EASY) "NO TIME BOUND"
            else "TIME : ${timerTable.total}",
            timerTable.count,
            modeMain.difficulty.attempts
        )

        main.platformServices.logLevelStart(modeMain, levelMain)

        // The level starts paused behind the info dialog, with cells disabled and the timer
        // stopped until setPaused(false) is called.
        toDoDialog.show(stage)
        setPaused(true)

        main.log("game_screen_show_completed")
    }
}
