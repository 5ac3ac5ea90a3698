/*
 * Builds the shared state that the game's screens draw with: one SpriteBatch, two 48-point fonts
 * made from one TrueType file, a GlyphLayout, an AssetManager holding six textures, and the saved
 * scores. create builds all of these, blocks until the textures load, reads the scores and then
 * shows MenuScreen, so screens may use these fields only after create has run. Scores live in
 * memory and reach storage only through savePrefs.
 */
package com.obnomex.strawberryluck

import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator

/**
 * These paths double as AssetManager keys, so screens must fetch a texture with the same string
 * that create loaded it under.
 */
const val BG_TEXTURE = "bg.png"
const val FG_TEXTURE = "fg.png"
const val DUCK_TEXTURE_A = "fruit_1.png"
const val DUCK_TEXTURE_B = "fruit_2.png"
const val DUCK_TEXTURE_C = "fruit_3.png"
const val TIMER_TEXTURE = "timer.png"
/**
 * These two are not queued in create, so AssetManager cannot hand them out.
 */
const val PLAY_BUTTON = "play.png"
const val MENU_BUTTON = "home.png"
const val PREFERENCES = "StrawberryLuckPrefs"
const val HIGH_SCORE_PREF_STRING = "HighScore"
const val LAST_SCORE_PREF = "LastScore"

class MainGameClass : Game() {

    lateinit var batch: SpriteBatch
    lateinit var font: BitmapFont
    lateinit var menuFont: BitmapFont
    lateinit var glyphLayout: GlyphLayout

    lateinit var assetManager: AssetManager

    lateinit var prefs: Preferences


    var lastScore = 0
    var highScore = 0

    override fun create() {
        batch = SpriteBatch()

        // Используется шрифт Impact
        val fontFile = Gdx.files.internal("impact.TTF")

        // Использется FreeTypeFontGenerator для получения шрифтов
        val fontGenerator = FreeTypeFontGenerator(fontFile)
        val fontParam = FreeTypeFontGenerator.FreeTypeFontParameter()
        fontParam.size = 48
        menuFont = fontGenerator.generateFont(fontParam)
        font = fontGenerator.generateFont(fontParam)

        // GlyphLayout используется для позиционирования текста
        glyphLayout = GlyphLayout()

        // The generated fonts keep their own glyph textures, so the generator is released right
        // after making them.
        fontGenerator.dispose()

        // AssetManager загружает игровые ресурсы, finishLoading ждёт окончания загрузки
        assetManager = AssetManager()
        assetManager.load(BG_TEXTURE, Texture::class.java)
        assetManager.load(FG_TEXTURE, Texture::class.java)
        assetManager.load(DUCK_TEXTURE_A, Texture::class.java)
        assetManager.load(DUCK_TEXTURE_B, Texture::class.java)
        assetManager.load(DUCK_TEXTURE_C, Texture::class.java)
        assetManager.load(TIMER_TEXTURE, Texture::class.java)
        // finishLoading blocks until all six textures are in memory, so MenuScreen's
        // assetManager.get in its constructor finds them.
        assetManager.finishLoading()

        prefs = Gdx.app.getPreferences(PREFERENCES)
        loadPrefs()

        //Устанавливается текущий экран игры
        this.setScreen(MenuScreen(this))
    }

    override fun render() {
        super.render()
    }

    override fun dispose() {
        batch.dispose()
        font.dispose()
        menuFont.dispose()
        // Only the screen that is current at shutdown is disposed here.
        screen.dispose()
        assetManager.dispose()
    }


    fun loadPrefs() {
        // Missing keys default to 0, so a first run shows both scores as zero.
        highScore =  prefs.getInteger(HIGH_SCORE_PREF_STRING, 0)
        lastScore = prefs.getInteger(LAST_SCORE_PREF, 0)
    }

    fun savePrefs() {
        prefs.putInteger(HIGH_SCORE_PREF_STRING, highScore).flush()
        prefs.putInteger(LAST_SCORE_PREF, lastScore).flush()
    }

    /**
     * Scales 0–255 channel values to libGDX's 0–1 range with full alpha; for example, (255, 51, 0)
     * gives (1, 0.2, 0).
     */
    fun makeColor(r: Float, g: Float, b: Float): Color {
        return Color(r / 255f, g / 255f, b / 255f, 1f)
    }

    // время в секундах выводится на таймер в формате мм:сс
    fun formatTimer(value: Float): String {
        val minutes = String.format("%02d", (value / 60).toInt())
        val seconds = String.format("%02d", (value % 60).toInt())
        return "$minutes:$seconds"
    }
}
