package com.belmerio.egyptleaguegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Gives the device's answer to libGDX's GL 2.0 check, which asks EGL, absent under Robolectric. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
