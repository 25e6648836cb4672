/*
 * Drives the banner manager as a game would, inside GameTest's frame. It checks container
 * visibility, child count, MimoSdk load logs and the actions sent to YyManager. Each check starts
 * from a banner set up with id banner-1 and a drained main looper, so the first ad has loaded and
 * sits hidden.
 */
package com.jaltelix.qysdk;

import android.view.View;
import android.view.ViewGroup;

import com.caoque.cqsdk.R;
import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.IBannerManager;
import com.jaltelix.qysdk.mi.BannerManager;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BannerTest extends GameTest {
    private IBannerManager banner;
    private ViewGroup container;

    @Before
    public void initBanner() {
        banner = AdHelper.getBannerMgr();
        banner.init(activity, frame, "banner-1");
        // banner_container is looked up only after init, which is expected to have added it to the
        // frame.
        container = frame.findViewById(R.id.banner_container);
        // Draining the main looper lets the queued load finish before each check runs.
        idle();
    }

    @Test
    public void loadsHiddenAndARefreshWithNoIdRevealsIt() {
        assertNotNull(frame.findViewById(R.id.ysxy));
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        // An empty id means no reload: the ad that is already loaded is just revealed.
        banner.showAdAndRefresh("");
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Arrays.asList(10, 11, 13), actions());
    }

    @Test
    public void aRefreshWithAnIdHidesReloadsAndShowsTheNewAd() {
        banner.showAdAndRefresh("banner-2");
        assertEquals(View.GONE, container.getVisibility());
        // The hide happens at once; the reload and the reveal wait for the looper.
        idle();
        assertTrue(logged("MimoSdk", "BannerAd.loadAd banner-2"));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void hideAndLoadNextHidesAndReloads() {
        banner.showAdAndRefresh("");
        banner.hideAdAndLoadNext("banner-3");
        idle();
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(logged("MimoSdk", "BannerAd.loadAd banner-3"));
    }

    @Test
    public void afterADismissRefreshesAndLoadsAreHeldBack() {
        ((BannerManager) banner).onAdDismiss();
        // After onAdDismiss, refresh is expected to leave the banner hidden and loadAd to add no
        // view; the action list gains only the entries that follow the dismissal.
        banner.showAdAndRefresh("");
        assertEquals(View.GONE, container.getVisibility());
        banner.loadAd("banner-4");
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList(10, 11, 13, 16, 10, 11), actions());
    }

    @Test
    public void privacyLinkShowsTheConsentViewAgain() {
        assertNull(frame.findViewById(R.id.dialog_yes));
        // The ysxy view that init added reopens the consent view, which holds dialog_yes.
        frame.findViewById(R.id.ysxy).performClick();
        assertNotNull(frame.findViewById(R.id.dialog_yes));
    }
}
