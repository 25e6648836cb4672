package com.jaltelix.qysdk.ad;

/**
 * Given by the game to showAdWithCallback; hears the events of that one play.
 */
public interface IRewardVideoCallback {
    void onLandingPageClose();

    void onVideoPlayError(String msg);

    void onAdClick(int code);

    void onVideoPlayClose(int code);

    void onVideoPlayStart();
}
