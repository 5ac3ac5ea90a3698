// Stand-in for the device's EGL driver (the class of this name in android-all), on the test class path
// only, ahead of android-all: one display and one config, and every call that libGDX makes succeeds.
package com.google.android.gles_jni

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay

class EGLImpl : EGL10 by unsupported() {
    override fun eglGetDisplay(nativeDisplay: Any?): EGLDisplay = EGLDisplayImpl(1)
    override fun eglInitialize(display: EGLDisplay?, version: IntArray?) = true
    override fun eglTerminate(display: EGLDisplay?) = true
    override fun eglGetCurrentContext() = EGL10.EGL_NO_CONTEXT
    override fun eglGetConfigAttrib(display: EGLDisplay?, config: EGLConfig?, attribute: Int, value: IntArray?) = true

    override fun eglChooseConfig(display: EGLDisplay?, attributes: IntArray?, configs: Array<EGLConfig>?,
                                 size: Int, count: IntArray): Boolean {
        count[0] = 1
        return true
    }
}
