package com.obnomex.strawberryluck

import android.os.SystemClock
import android.view.MotionEvent
import com.badlogic.gdx.backends.android.AndroidGraphics
import org.robolectric.Robolectric
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.opengles.GL10

/**
 * The host's part of the start under Robolectric: it starts GameActivity, then does what the device's GL
 * thread does (surface created, surface changed to 800x480, one onDrawFrame a frame) and hands taps to the
 * game's view. The GPU is the stand-in in stubs/.
 */
class GameHost {
    val activity: GameActivity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
    private val graphics = activity.graphics as AndroidGraphics
    private val gl = EGL10.EGL_NO_CONTEXT.gl as GL10
    val game get() = activity.applicationListener as MainGameClass

    init {
        graphics.onSurfaceCreated(gl, null)
        graphics.onSurfaceChanged(gl, 800, 480)
        frames(1)
    }

    fun frames(count: Int) = repeat(count) { graphics.onDrawFrame(gl) }

    /** Taps the screen at (x, y) in pixels, y pointing down, and draws the frames that take it in. */
    fun tap(x: Float, y: Float) {
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val time = SystemClock.uptimeMillis()
            graphics.view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
            frames(1)
        }
    }
}
