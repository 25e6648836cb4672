package com.jaltelix.qysdk.ad;

import android.app.Activity;

/**
 * The game's side of the library, handed in with AdHelper.registerAdapter: it names the game's
 * main activity and hears the interstitial and reward video results.
 */
public interface IAdAdapter {
    Class<? extends Activity> getMainActivity();

    void onInteractionLoaded();

    void onInteractionError();

    void onInteractionClosed();

    void onVideoLoadedHandler();

    void onVideoErrorHandler();

    /** rewarded is true when the video was watched to its reward, false when it was closed before. */
    void onVideoCloseHandler(boolean rewarded);
}
