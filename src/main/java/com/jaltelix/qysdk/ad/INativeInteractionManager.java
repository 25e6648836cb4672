/*
 * Native interstitial contract: set up in an activity's frame, loaded by id, shown with a close
 * delay.
 */
package com.jaltelix.qysdk.ad;

import android.app.Activity;
import android.widget.FrameLayout;

public interface INativeInteractionManager {
    void init(Activity activity, FrameLayout frameLayout, String nativeInteractionCodeId);

    void loadAd(String nativeInteractionCodeId);

    void showAd(int closeDelaySec);
}
