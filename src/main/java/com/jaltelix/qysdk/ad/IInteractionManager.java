/*
 * Interstitial contract: set up with an activity and id, loaded, shown.
 */
package com.jaltelix.qysdk.ad;

import android.app.Activity;

public interface IInteractionManager {
    void init(Activity activity, String interactionCodeId);

    void loadAd(String interactionCodeId);

    void showAd();
}
