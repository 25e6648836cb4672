/*
 * Launches the app's launcher activity, which must be SplashActivity. It checks that each of three
 * ways out of the splash starts the main activity named by GameTest's adapter and finishes the
 * splash: a dismissal click, a load failure and a render failure. The failure paths call the
 * SplashAdListener that SplashActivity keeps in its private mSplashAdListener field, read by
 * reflection.
 */
package com.jaltelix.qysdk;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.caoque.cqsdk.R;
import com.jaltelix.qysdk.mi.activity.SplashActivity;
import com.miui.zeus.mimo.sdk.SplashAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends GameTest {
    private SplashActivity splash;
    private ViewGroup container;

    @Before
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Asserts that the manifest routes the launcher intent to SplashActivity before building
        // it.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        container = splash.findViewById(R.id.splash_container);
    }

    /** The ad SDK's side: the listener that SplashActivity handed to SplashAd. */
    private SplashAd.SplashAdListener sdkSide() throws Exception {
        // Reads the listener SplashActivity handed to the ad SDK; renaming that field makes this
        // lookup throw NoSuchFieldException.
        Field listener = SplashActivity.class.getDeclaredField("mSplashAdListener");
        listener.setAccessible(true);
        return (SplashAd.SplashAdListener) listener.get(splash);
    }

    private boolean back(Activity activity) {
        // Sends a full back press, down then up, and returns only the down event's handled flag.
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return handled;
    }

    /**
     * Clicking the splash container's first grandchild dismisses the ad, as GameExample's skip
     * does.
     */
    @Test
    public void dismissalOpensTheGamesMainActivity() {
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backIsIgnoredUntilALoadFailureOpensTheMainActivity() throws Exception {
        // Back is consumed while the ad is pending, so the splash stays open.
        assertTrue(back(splash));
        assertFalse(splash.isFinishing());
        // A load failure hides the container and moves on to Main.
        sdkSide().onAdLoadFailed(-1, "no fill");
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRenderFailureOpensTheMainActivity() throws Exception {
        sdkSide().onAdRenderFailed();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
