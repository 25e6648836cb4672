/*
 * Contract for a banner: set up in an activity's frame, then loaded, shown with a refresh, or
 * hidden by position id.
 */
package com.jaltelix.qysdk.ad;

import android.app.Activity;
import android.widget.FrameLayout;

public interface IBannerManager {
    void init(Activity activity, FrameLayout frameLayout, String bannerCodeId);

    void loadAd(String bannerCodeId);

    void showAdAndRefresh(String bannerCodeId);

    void hideAdAndLoadNext(String bannerCodeId);
}
