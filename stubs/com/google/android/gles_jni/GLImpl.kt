// Stand-in for the device's GL driver (the class of this name in android-all), on the test class path
// only, ahead of android-all. It renders nothing: it names OpenGL ES 2.0 and takes the viewport.
package com.google.android.gles_jni

import java.lang.reflect.Proxy
import javax.microedition.khronos.opengles.GL10

/** Every call of [T] that the stand-ins don't answer fails, naming the call. */
internal inline fun <reified T> unsupported(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as T

class GLImpl : GL10 by unsupported() {
    override fun glGetString(name: Int) = "OpenGL ES 2.0"
    override fun glViewport(x: Int, y: Int, width: Int, height: Int) {}
}
