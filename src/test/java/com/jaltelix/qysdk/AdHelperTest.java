/*
 * Checks AdHelper's registry. After the shared GameTest set-up each getter returns the platform
 * class, and with the registry emptied getAdapter refuses with an AssertionError.
 */
package com.jaltelix.qysdk;

import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.mi.BannerManager;
import com.jaltelix.qysdk.mi.InteractionManager;
import com.jaltelix.qysdk.mi.NativeInteractionManager;
import com.jaltelix.qysdk.mi.RewardVideoManagers;
import com.jaltelix.qysdk.mi.SDKHolder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class AdHelperTest extends GameTest {
    @Test
    public void initRegistersThePlatformClasses() {
        assertTrue(AdHelper.getSDKHolder() instanceof SDKHolder);
        assertTrue(AdHelper.getBannerMgr() instanceof BannerManager);
        assertTrue(AdHelper.getRewardVideoMgr() instanceof RewardVideoManagers);
        assertTrue(AdHelper.getInteractionMgr() instanceof InteractionManager);
        assertTrue(AdHelper.getNativeInteractionMgr() instanceof NativeInteractionManager);
    }

    @Test
    public void adapterIsNeededBeforeUse() throws Exception {
        // GameTest has already registered a recording adapter, so the registry is emptied again to
        // reach the unregistered state.
        clearRegistry();
        try {
            AdHelper.getAdapter();
        } catch (AssertionError expected) {
            assertEquals("need registerAdapter first!", expected.getMessage());
            // Returning here passes the check; leaving the try without an error reaches fail
            // instead.
            return;
        }
        fail("getAdapter() gave an adapter before registerAdapter");
    }
}
