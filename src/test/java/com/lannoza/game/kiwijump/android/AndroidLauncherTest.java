package com.lannoza.game.kiwijump.android;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.lannoza.game.kiwijump.KiwiJump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void startsTheGameWithItselfAsAdsControllerAndLoadsAnAd() throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertSame(launcher, Gdx.app);
        java.lang.reflect.Field listener = AndroidApplication.class.getDeclaredField("listener");
        listener.setAccessible(true);
        assertSame(launcher, ((KiwiJump) listener.get(launcher)).adsController);
        assertTrue(launcher.wasAdReceived());
    }
}
