/*
 * Tests the interstitial and native interstitial managers against GameTest's recording adapter. It
 * checks which adapter calls are heard, which actions reach YyManager and, for the native ad,
 * which views land in the frame and when. Loading is queued on the main looper, so each case
 * drains it with idle before showing. The native close-button case also waits in real time with
 * Thread.sleep.
 */
package com.jaltelix.qysdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caoque.cqsdk.R;
import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.IInteractionManager;
import com.jaltelix.qysdk.ad.INativeInteractionManager;
import com.jaltelix.qysdk.mi.InteractionManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The interstitial and the native interstitial. */
public class InterstitialTest extends GameTest {
    @Test
    public void interstitialLoadsShowsAndCloses() {
        IInteractionManager interstitial = AdHelper.getInteractionMgr();
        interstitial.init(activity, "interstitial-1");
        idle();
        // After showAd, the SDK-side onAdClosed is called directly on the concrete manager, as the
        // SDK would on a close.
        interstitial.showAd();
        ((InteractionManager) interstitial).onAdClosed();
        assertEquals(Arrays.asList("onInteractionLoaded", "onInteractionClosed"), heard);
        assertEquals(Arrays.asList(30, 31, 33, 36), actions());
    }

    @Test
    public void interstitialLoadFailureReachesTheAdapter() {
        // An empty position id makes the load fail, and the adapter hears this as
        // onInteractionError.
        AdHelper.getInteractionMgr().init(activity, "");
        idle();
        assertEquals(Collections.singletonList("onInteractionError"), heard);
        assertEquals(Arrays.asList(30, 32), actions());
    }

    /**
     * Reads a TextView's text from the frame; it throws if the id is absent or the view is not a
     * TextView.
     */
    private String text(int id) {
        return ((TextView) frame.findViewById(id)).getText().toString();
    }

    @Test
    public void nativeShowsTheAdInOneOfItsLayouts() {
        INativeInteractionManager nativeAd = AdHelper.getNativeInteractionMgr();
        nativeAd.init(activity, frame, "native-1");
        idle();
        // With a delay of 3, native_close is expected to be visible at once; with the 0 used
        // further down, it stays invisible.
        nativeAd.showAd(3);
        assertEquals("Ad native-1", text(R.id.apptitle));
        assertEquals("Native ad for native-1", text(R.id.appdesc));
        assertEquals("Open", text(R.id.native_but));
        assertEquals(View.VISIBLE, frame.findViewById(R.id.native_close).getVisibility());
        assertEquals(Collections.singletonList("onInteractionLoaded"), heard);
        assertEquals(Arrays.asList(30, 31, 33), actions());
    }

    @Test
    public void nativeShowBeforeAnyDataShowsNothing() {
        INativeInteractionManager nativeAd = AdHelper.getNativeInteractionMgr();
        nativeAd.init(activity, frame, "native-1");
        // There is no idle here, so the load has not completed and showAd adds nothing to the
        // frame.
        nativeAd.showAd(3);
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void nativeImageAndCloseButtonShowAfterTwoSecondsCloseHoldsBackTheNextShow() throws Exception {
        INativeInteractionManager nativeAd = AdHelper.getNativeInteractionMgr();
        nativeAd.init(activity, frame, "native-1");
        idle();
        nativeAd.showAd(0);
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.native_close).getVisibility());
        View close = frame.findViewById(R.id.right_close_button);
        assertEquals(View.INVISIBLE, close.getVisibility());
        // At 1.5 s the close button must still be hidden.
        Thread.sleep(1500);
        idle();
        assertEquals(View.INVISIBLE, close.getVisibility());
        // Polls every 100 ms for up to 5 s, draining the looper each time, until
        // right_close_button turns visible.
        for (long end = System.currentTimeMillis() + 5000; close.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNotNull(((ImageView) frame.findViewById(R.id.native_icon)).getDrawable());
        // Closing removes the layout and tells the adapter onInteractionClosed, and the next
        // showAd then adds nothing to the frame.
        close.performClick();
        assertNull(frame.findViewById(R.id.right_close_button));
        assertEquals(Arrays.asList("onInteractionLoaded", "onInteractionClosed"), heard);
        nativeAd.showAd(0);
        assertEquals(0, frame.getChildCount());
    }
}
