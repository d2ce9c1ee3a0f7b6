/*
 * Robolectric tests of the Android launcher activity: it starts KiwiJump with itself as the ads
 * controller and loads an interstitial; it shows ads, queues their callbacks and loads the next;
 * and it reports network and Wi-Fi state. Each test sets up a fresh activity.
 */
package com.lannoza.game.kiwijump.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.lannoza.game.kiwijump.KiwiJump;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private AndroidLauncher launcher;

    @Before
    public void start() {
        // setup() drives the activity through creation, start and resume, which sets Gdx.app.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @Test
    public void startsTheGameWithItselfAsAdsControllerAndLoadsAnAd() throws Exception {
        assertSame(launcher, Gdx.app);
        // The game is read by reflection from the private field listener of AndroidApplication, to
        // check that its ads controller is the launcher.
        java.lang.reflect.Field listener = AndroidApplication.class.getDeclaredField("listener");
        listener.setAccessible(true);
        assertSame(launcher, ((KiwiJump) listener.get(launcher)).adsController);
        // An ad must already have been received during setup.
        assertTrue(launcher.wasAdReceived());
    }

    @Test
    public void showsTheAdHandsTheCallbackOnAndLoadsTheNextOnceClosed() {
        Runnable shown = () -> { };
        // After showing, the ad is open and the callback waits in the application's runnables, to
        // run on the render thread.
        launcher.showInterstitial(shown);
        assertTrue(launcher.hasAdOpened());
        assertTrue(launcher.getRunnables().contains(shown, true));

        Runnable noAdHeld = () -> { };
        // A second show still queues its callback, and a new ad has been requested.
        launcher.showInterstitial(noAdHeld);
        assertTrue(launcher.getRunnables().contains(noAdHeld, true));
        assertTrue("a new ad was requested", launcher.wasAdReceived());

        // Each runOneTask runs one task posted to the main looper. After the first, the ad is
        // still open and has not left the application. After the second, a new ad is received and
        // none is open.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(launcher.hasAdOpened());
        assertFalse(launcher.hasAdLeftApplication());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(launcher.wasAdReceived());
        assertFalse(launcher.hasAdOpened());
    }

    @Test
    public void answersWhetherTheNetworkAndWifiAreConnected() {
        ShadowConnectivityManager connectivity = shadowOf(
                (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo disconnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);

        // The active network decides isNetworkConnected: true when connected, false when
        // disconnected or when there is no active network (null). isWificonnected reads the
        // TYPE_WIFI entry instead.
        connectivity.setActiveNetworkInfo(connected);
        assertTrue(launcher.isNetworkConnected());
        connectivity.setActiveNetworkInfo(disconnected);
        assertFalse(launcher.isNetworkConnected());
        connectivity.setActiveNetworkInfo(null);
        assertFalse(launcher.isNetworkConnected());

        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        assertTrue(launcher.isWificonnected());
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, disconnected);
        assertFalse(launcher.isWificonnected());
    }
}
