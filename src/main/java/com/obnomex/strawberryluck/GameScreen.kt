/*
 * Runs one timed round of the duck game in an 800×480 world, with one duck on screen at a time and
 * a 30-second clock. Each render frame counts the timer down, turns a new tap into a shot, moves
 * the duck and bounces it off four edge rectangles. It then draws the background, duck,
 * foreground, timer and score in that order. A killed or escaped duck is replaced by a fresh
 * random one. At game over the score is stored in MainGameClass, preferences are saved and the
 * screen switches to the menu.
 */
package com.obnomex.strawberryluck

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.ScalingViewport
import com.obnomex.strawberryluck.classes.DuckClass2
import com.obnomex.strawberryluck.classes.PlayerClass

const val OFFSET = 40

/**
 * Number of textures put into remainingDucks when the screen is built.
 */
const val MAX_DUCKS = 10

class GameScreen(val gameClass: MainGameClass): Screen {

    var score: Int = 0
    /**
     * Seconds left in the round; render subtracts each frame's delta and calls gameOver once the
     * value is at or below zero.
     */
    var gameTimer: Float = 30f

    lateinit var camera: OrthographicCamera
    lateinit var gameStage: Stage
    lateinit var remainingDucks: Array<Texture>
    lateinit var duckClass: DuckClass2
    lateinit var boundsHorizontalArray: Array<Rectangle>
    lateinit var boundsVerticalArray: Array<Rectangle>
    lateinit var playerClass: PlayerClass

    lateinit var hideTimer: BitmapFont
    lateinit var hideTimerGlyph: GlyphLayout

    lateinit var gameTimerFont: BitmapFont
    lateinit var gameTimerGlyph:  GlyphLayout

    lateinit var shapeRenderer: ShapeRenderer
    lateinit var timerTexture: Texture

    init {
        camera = OrthographicCamera()
        // The world is 800×480 with y pointing up, and every hard-coded coordinate in this class
        // assumes that size.
        camera.setToOrtho(false, 800f, 480f)
        // Scaling.stretch maps the 800×480 world onto the whole screen, so a different aspect
        // ratio distorts the picture instead of adding bars.
        gameStage = Stage(ScalingViewport(Scaling.stretch, camera.viewportWidth, camera.viewportHeight, camera))

        remainingDucks = Array<Texture>()
        for (i in 0 until MAX_DUCKS)  {
            remainingDucks.add(gameClass.assetManager.get<Texture>(DUCK_TEXTURE_B))
        }

        duckClass = createDuck()

        // Left and right walls are 10-wide strips at x -9..1 and 800..810. They span y -40..520,
        // taller than the world, so a duck slightly outside it still touches them.
        boundsHorizontalArray = Array<Rectangle>()
        boundsHorizontalArray.add(Rectangle(-9f, -40f, 10f, 560f))
        boundsHorizontalArray.add(Rectangle(800f, -40f, 10f, 560f))

        // Bottom and top walls are strips at y -9..1 and 480..490. They span x -70..810, wider
        // than the world.
        boundsVerticalArray = Array<Rectangle>()
        boundsVerticalArray.add(Rectangle(-70f, -9f, 880f, 10f))
        boundsVerticalArray.add(Rectangle(-70f, 480f, 880f, 10f))

        playerClass = PlayerClass(this)

        val generator = FreeTypeFontGenerator(Gdx.files.internal("impact.TTF"))
        val parameter = FreeTypeFontGenerator.FreeTypeFontParameter()

        parameter.size = 24
        hideTimer = generator.generateFont(parameter)
        hideTimerGlyph = GlyphLayout()

        gameTimerFont = generator.generateFont(parameter)
        gameTimerGlyph = GlyphLayout()

        // The fonts generated above stay usable after the generator is freed.
        generator.dispose()

        shapeRenderer = ShapeRenderer()

        timerTexture = gameClass.assetManager.get<Texture>(TIMER_TEXTURE)

        // The stage receives input events, while the tap handling in render reads Gdx.input
        // directly.
        Gdx.input.inputProcessor = gameStage
    }

    override fun show() { }

    override fun render(delta: Float) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        camera.update()
        gameClass.batch.projectionMatrix = camera.combined
        gameStage.act()

        // Uses the real frame delta: at 60 fps about 0.0167 s is taken off per frame, so 30 s
        // lasts roughly 1800 frames.
        gameTimer -= Gdx.graphics.deltaTime
        if (gameTimer <= 0f) {
            gameOver()
        }

        if (Gdx.input.isTouched) {
            val position = Vector3(Gdx.input.x.toFloat(), Gdx.input.y.toFloat(), 0f)
            camera.unproject(position)
            gameStage.viewport.unproject(position)
        }

        // justTouched is true only in the first frame of a touch, so holding a finger down fires
        // one shot. unproject turns screen pixels (y down) into world units (y up).
        if (Gdx.input.justTouched()) {
            val position = Vector3()
            position.set(Gdx.input.x.toFloat(), Gdx.input.y.toFloat(), 0f)
            camera.unproject(position)
            playerClass.shoot(position.x, position.y)
        }

        duckClass.update(Gdx.graphics.deltaTime)

        // Walls are ignored once the duck is flying away, so they never turn it back.
        boundsHorizontalArray.forEach { bounds ->
            if (duckClass.rectangle.overlaps(bounds) && !duckClass.flyAway) duckClass.changeHorizontal()
        }

        boundsVerticalArray.forEach { bounds ->
            if (duckClass.rectangle.overlaps(bounds) && !duckClass.flyAway) duckClass.changeVertical()
        }

        gameClass.batch.begin()

        gameClass.batch.draw(gameClass.assetManager.get<Texture>(BG_TEXTURE), 0f, 0f, 800f, 480f)

        duckClass.draw(gameClass.batch)

        // Drawn after the duck, so this 80-pixel strip covers a duck that is low in the world.
        gameClass.batch.draw(gameClass.assetManager.get<Texture>(FG_TEXTURE), 0f, 0f, 800f, 80f)

        gameClass.batch.draw(timerTexture, 390f - timerTexture.width * 0.5f, 495f - timerTexture.height, 194f, 72f)

        // One GlyphLayout serves both texts. setText recomputes the width before each draw, so
        // centring uses the current string; for example, a width of 60 gives x = 370.
        gameTimerGlyph.setText(gameTimerFont, gameClass.formatTimer(gameTimer))
        gameTimerFont.draw(gameClass.batch, gameTimerGlyph, 400f - gameTimerGlyph.width * 0.5f, 455f)

        gameTimerGlyph.setText(gameTimerFont, "Score: $score")
        gameTimerFont.draw(gameClass.batch, gameTimerGlyph, 400f - gameTimerGlyph.width * 0.5f, 40f)


        gameClass.batch.end()
    }

    override fun resize(width: Int, height: Int) { }

    override fun pause() { }

    override fun resume() { }

    override fun hide() { }

    /**
     * Textures come from the asset manager and are not freed here; only objects this screen
     * created are.
     */
    override fun dispose() {
        gameStage.dispose()
        hideTimer.dispose()
        gameTimerFont.dispose()
        shapeRenderer.dispose()
    }

    fun createDuck(): DuckClass2{
        // MathUtils.random(int, int) includes both ends, so direct and stage are each 1, 2 or 3.
        // The start height of 250..550 can lie above the 480 top.
        val direct = MathUtils.random(1, 3)
        val coordinateY = MathUtils.random(250f, 550f)
        val stage = MathUtils.random(1, 3)

        // The else branch is never reached, because stage is always 1..3.
        val texture = when(stage){
            1 -> gameClass.assetManager.get<Texture>(DUCK_TEXTURE_A)
            2 -> gameClass.assetManager.get<Texture>(DUCK_TEXTURE_B)
            3 -> gameClass.assetManager.get<Texture>(DUCK_TEXTURE_C)
            else -> gameClass.assetManager.get<Texture>(DUCK_TEXTURE_A)
        }

        return DuckClass2( texture, direct, coordinateY, 10f, 50f, 50f, MathUtils.randomBoolean(), this)
    }

    fun killDuck(){
        // A kill adds one point, then a new random duck takes the only slot.
        score += 1
        duckClass = createDuck()
    }

    /**
     * Same replacement as killDuck, but the score is left unchanged.
     */
    fun flyAwayDuck(){
        duckClass = createDuck()
    }

    fun gameOver() {
        gameClass.lastScore = score
        // With >=, a tie writes the same value back into highScore.
        if (score >= gameClass.highScore) gameClass.highScore = score
        gameClass.savePrefs()
        gameClass.screen = MenuScreen(gameClass)
        // The rest of this frame still draws with this screen's fonts, so it is freed before the next frame.
        Gdx.app.postRunnable { dispose() }
    }

}
