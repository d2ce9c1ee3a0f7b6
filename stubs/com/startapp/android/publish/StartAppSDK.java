// Stand-in for the StartApp SDK, an ad service that no reachable registry serves: only the
// member AndroidLauncher calls.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    /** Starts the SDK: the stand-in has nothing to start. */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
