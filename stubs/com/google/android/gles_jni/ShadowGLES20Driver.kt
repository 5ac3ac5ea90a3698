// Stand-in for the device's GLES 2.0 driver, on the test class path only, named in robolectric.properties:
// Robolectric's ShadowGLES20 hands out shader and program ids; this one also lets shaders compile and
// programs link for the IntBuffer calls that libGDX makes. It draws nothing.
package com.google.android.gles_jni

import android.opengl.GLES20
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowGLES20
import java.nio.IntBuffer

@Implements(GLES20::class)
class ShadowGLES20Driver : ShadowGLES20() {
    companion object {
        @JvmStatic
        @Implementation
        fun glGetShaderiv(shader: Int, name: Int, params: IntBuffer) {
            if (name == GLES20.GL_COMPILE_STATUS) params.put(params.position(), 1)
        }

        @JvmStatic
        @Implementation
        fun glGetProgramiv(program: Int, name: Int, params: IntBuffer) {
            if (name == GLES20.GL_LINK_STATUS) params.put(params.position(), 1)
        }

        @JvmStatic
        @Implementation
        fun glGetString(name: Int) = ""
    }
}
