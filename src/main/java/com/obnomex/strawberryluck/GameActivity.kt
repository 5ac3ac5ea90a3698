/*
 * Starts the libGDX game on Android by handing a new MainGameClass to the backend with a default
 * configuration when the activity is created.
 */
package com.obnomex.strawberryluck

import android.os.Bundle
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

class GameActivity: AndroidApplication() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val config: AndroidApplicationConfiguration = AndroidApplicationConfiguration()

        initialize(MainGameClass(), config)

    }
}
