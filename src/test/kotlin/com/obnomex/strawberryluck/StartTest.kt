package com.obnomex.strawberryluck

import com.appsflyer.AppsFlyerProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun appStartsAttributionWithTheKeyFromStrings() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is GameApp)
        assertEquals(app.getString(R.string.AF_DEV_KEY),
            AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY))
    }

    @Test
    fun gameStartsOnTheMenuWithTheSavedScores() {
        val host = GameHost()
        assertTrue(host.game.screen is MenuScreen)
        assertEquals(0, host.game.highScore)
        assertEquals(0, host.game.lastScore)
    }
}
