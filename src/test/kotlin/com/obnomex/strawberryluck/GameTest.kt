/*
 * Runs the game under Robolectric through GameHost's taps and frames and checks the menu-to-game
 * switch, hits and misses, fleeing fruit, the end of a round and the saved scores, the timer text
 * and fruit animation. Every test gets its own GameHost, built on first use of host, so a test can
 * prepare preferences before the game starts.
 */
package com.obnomex.strawberryluck

import android.content.Context
import com.badlogic.gdx.graphics.Texture
import com.obnomex.strawberryluck.classes.DuckClass
import com.obnomex.strawberryluck.classes.IPS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GameTest {

    /**
     * Lazy, so the activity starts only when a test first touches host;
     * timerShowsMinutesAndSeconds never starts it.
     */
    private val host by lazy { GameHost() }
    /**
     * A getter, so each read fetches the preferences file under PREFERENCES afresh.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** Taps the Play button, whose centre is world (400, 140), and returns the game that opens. */
    private fun play(): GameScreen {
        // World y points up and the screen is 480 high, so world y 140 becomes screen y 340.
        host.tap(400f, 480f - 140f)
        return host.game.screen as GameScreen
    }

    /** Taps the centre of the fruit's target circle; screen y points down. */
    private fun shootTheFruit(screen: GameScreen) =
        host.tap(screen.duckClass.targetCircle.x, 480f - screen.duckClass.targetCircle.y)

    @Test
    fun playButtonOpensTheGame() {
        // Screen (100, 100) is world (100, 380), away from Play, so the menu must stay.
        host.tap(100f, 100f)
        assertTrue(host.game.screen is MenuScreen)
        play()
        // A handle of 0 would mean the background texture was disposed when the menu closed.
        assertNotEquals("the menu freed the shared background", 0, host.game.assetManager.get<Texture>(BG_TEXTURE).textureObjectHandle)
    }

    @Test
    fun aShotOnTheTargetScoresAndBringsANewFruit() {
        val screen = play()
        val fruit = screen.duckClass
        // Taps the far side of the screen from the fruit, near the top: a fruit left of 400 gets a
        // tap at x 790, otherwise at x 10. A miss must neither score nor replace the fruit.
        host.tap(if (fruit.targetCircle.x < 400f) 790f else 10f, 10f)
        assertEquals(0, screen.score)
        assertSame(fruit, screen.duckClass)

        shootTheFruit(screen)
        assertEquals(1, screen.score)
        assertNotSame(fruit, screen.duckClass)
    }

    @Test
    fun aFruitThatFliesOffIsReplacedWithoutAPoint() {
        val screen = play()
        val fruit = screen.duckClass
        fruit.fleeTimer = 0f // it bounces off the walls until its flee time is up
        host.frames(150)
        assertNotSame(fruit, screen.duckClass)
        assertTrue(fruit.rectangle.x !in -50f..850f || fruit.rectangle.y !in -50f..500f)
        assertEquals(0, screen.score)
    }

    /**
     * The loop below waits in real time for the round to end, so the timeout stops it from
     * spinning forever.
     */
    @Test(timeout = 60_000)
    fun afterThirtySecondsTheMenuShowsTheSavedScores() {
        // Reading host here builds it, so the baseline already counts the menu's textures.
        val textures = host.run { Texture.getNumManagedTextures() }
        val screen = play()
        shootTheFruit(screen)
        while (host.game.screen === screen) {
            Thread.sleep(50)
            host.frames(1)
        }
        // One more frame after the switch, before the screen and texture count are checked.
        host.frames(1)
        assertTrue(host.game.screen is MenuScreen)
        assertEquals("textures left behind by the menu and the game", textures, Texture.getNumManagedTextures())
        assertEquals(1, host.game.lastScore)
        assertEquals(1, host.game.highScore)
        assertEquals(1, prefs.getInt(LAST_SCORE_PREF, -1))
        assertEquals(1, prefs.getInt(HIGH_SCORE_PREF_STRING, -1))
    }

    @Test
    fun aLowerScoreKeepsTheBestScore() {
        val screen = play()
        host.game.highScore = 5
        screen.score = 3
        // Called directly, so the round ends without waiting for its timer.
        screen.gameOver()
        assertEquals(3, host.game.lastScore)
        assertEquals(5, host.game.highScore)
        assertEquals(5, prefs.getInt(HIGH_SCORE_PREF_STRING, -1))
    }

    @Test
    fun timerShowsMinutesAndSeconds() {
        // 75.5 s is 1 minute and 15 s; the half second is dropped and both parts are padded to two
        // digits.
        assertEquals("01:15", MainGameClass().formatTimer(75.5f))
    }

    @Test
    fun savedScoresAreReadAtStart() {
        // Committed before host is first touched, so the game reads these values when it starts.
        prefs.edit().putInt(HIGH_SCORE_PREF_STRING, 7).putInt(LAST_SCORE_PREF, 4).commit()
        assertEquals(7, host.game.highScore)
        assertEquals(4, host.game.lastScore)
    }

    @Test
    fun animatedFruitShowsItsSecondFrameAfterIpsMore() {
        val duck = DuckClass(1, 0f, 0f, 50f, 50f, true, play())
        // Collects IPS + 1 frames: indexes 0 to IPS - 1 must show texture A and index IPS texture
        // B.
        val frames = List(IPS + 1) { duck.animateDuck() }
        val assets = host.game.assetManager
        assertSame(assets.get<Texture>(DUCK_TEXTURE_A), frames.first())
        assertSame(assets.get<Texture>(DUCK_TEXTURE_A), frames[IPS - 1])
        assertSame(assets.get<Texture>(DUCK_TEXTURE_B), frames.last())
    }
}
