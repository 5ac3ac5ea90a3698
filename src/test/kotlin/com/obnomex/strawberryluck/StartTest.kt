/*
 * Checks the app's start: the application is GameApp and has given AppsFlyer the key from strings,
 * and a fresh GameHost boots into the menu with the listed textures already loaded in the asset
 * manager.
 */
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
    fun gameBootsWithItsAssetsIntoTheMenu() {
        // A new host starts the activity, creates the surface and draws one frame.
        val game = GameHost().game
        assertTrue(game.screen is MenuScreen)
        for (asset in listOf(BG_TEXTURE, FG_TEXTURE, DUCK_TEXTURE_A, DUCK_TEXTURE_B, DUCK_TEXTURE_C, TIMER_TEXTURE)) {
            assertTrue(asset, game.assetManager.isLoaded(asset))
        }
    }
}
