/*
 * Plays the reward video manager through its interface and calls the SDK-side listener methods on
 * the concrete RewardVideoManagers directly. It checks what the per-play callback and the adapter
 * heard, in order, plus the actions sent to YyManager. Each case starts with reward-1 loaded, so
 * heard begins with onVideoLoadedHandler unless it is cleared.
 */
package com.jaltelix.qysdk;

import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.IRewardVideoCallback;
import com.jaltelix.qysdk.ad.IRewardVideoManager;
import com.jaltelix.qysdk.mi.RewardVideoManagers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RewardVideoTest extends GameTest {
    private IRewardVideoManager video;
    /**
     * The same object as video, cast to reach the methods the ad SDK would call.
     */
    private RewardVideoManagers sdkSide;

    @Before
    public void initVideo() {
        video = AdHelper.getRewardVideoMgr();
        sdkSide = (RewardVideoManagers) video;
        video.init(activity, "reward-1");
        idle();
    }

    /**
     * Counts the RewardVideoAd.showAd lines in the MimoSdk log, which is the number of plays
     * started.
     */
    private long plays() {
        return ShadowLog.getLogsForTag("MimoSdk").stream().filter(item -> item.msg.startsWith("RewardVideoAd.showAd")).count();
    }

    @Test
    public void aRewardedPlayReachesTheCallbackAndTheAdapter() {
        video.showAdWithCallback(recorder(IRewardVideoCallback.class));
        // Callback and adapter calls are interleaved in heard because both recorders write to the
        // same list.
        sdkSide.onAdClick();
        sdkSide.onReward();
        assertEquals(Arrays.asList("onVideoLoadedHandler", "onVideoPlayStart", "onAdClick[0]",
                "onLandingPageClose", "onVideoCloseHandler[true]"), heard);
        assertEquals(Arrays.asList(20, 21, 23, 24, 25), actions());
    }

    @Test
    public void aPictureAdEndRewardsAndADismissDoesNot() {
        video.showAd();
        sdkSide.onPicAdEnd();
        sdkSide.onAdDismissed();
        assertEquals(Arrays.asList("onVideoLoadedHandler", "onVideoCloseHandler[true]", "onVideoCloseHandler[false]"), heard);
    }

    @Test
    public void showWithNothingLoadedReloadsThenPlaysOnce() {
        // Dismissing uses up the loaded ad, so the next showAd finds nothing loaded.
        sdkSide.onAdDismissed();
        video.showAd();
        // No play yet: the show only queues a reload, and the play follows once the looper runs
        // it.
        assertEquals(0, plays());
        idle();
        assertEquals(1, plays());
        assertEquals(Arrays.asList(20, 21, 26, 20, 21), actions());
    }

    @Test
    public void showWithCallbackAndNothingLoadedClosesTheLandingPageAtOnce() {
        sdkSide.onAdDismissed();
        heard.clear();
        // With nothing loaded, a show with a callback answers onLandingPageClose at once and plays
        // nothing.
        video.showAdWithCallback(recorder(IRewardVideoCallback.class));
        assertEquals(Arrays.asList("onLandingPageClose"), heard);
        assertEquals(0, plays());
    }

    @Test
    public void aLoadFailureReachesTheCallbackAndTheAdapter() {
        sdkSide.onAdDismissed();
        video.showAdWithCallback(recorder(IRewardVideoCallback.class));
        heard.clear();
        // An empty position id fails the load; the error reaches the callback from the earlier
        // show first, then the adapter.
        video.loadAd("");
        idle();
        assertEquals(Arrays.asList("onVideoPlayError[empty position id]", "onVideoErrorHandler"), heard);
        assertTrue(actions().contains(22));
    }
}
