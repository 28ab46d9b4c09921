// Stand-in for the device's EGL (a device, not rebuilt): Robolectric has no EGL, so libGDX's check
// for OpenGL ES 2 answers yes.
package com.calrator.picturematch.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
