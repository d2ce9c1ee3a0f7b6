package com.lannoza.game.kiwijump.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the phone's GPU: the JVM has no EGL to ask whether OpenGL ES 2.0 is there. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
