/*
 * Reward video contract: set up, loaded, then shown, optionally with a per-play callback.
 */
package com.jaltelix.qysdk.ad;

import android.app.Activity;

public interface IRewardVideoManager {
    void init(Activity activity, String key);

    void loadAd(String codeId);

    void showAd();

    void showAdWithCallback(IRewardVideoCallback callback);
}
