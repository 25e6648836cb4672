// Stand-in for the ad SDK's reward video (see MimoSdk): a load answers on the main thread, a show puts a
// placeholder over the activity and starts the "video". Reward, end and close are the SDK's calls
// into the listener.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.util.Log;

public class RewardVideoAd {
    private String positionId;

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }

    public void loadAd(String positionId, RewardVideoLoadListener listener) {
        Log.i(MimoSdk.TAG, "RewardVideoAd.loadAd " + positionId);
        MimoSdk.answerLoad(positionId, listener::onAdLoadFailed, () -> {
            this.positionId = positionId;
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        });
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        Log.i(MimoSdk.TAG, "RewardVideoAd.showAd " + positionId);
        MimoSdk.cover(activity, "Reward video " + positionId);
        listener.onAdPresent();
        listener.onVideoStart();
    }
}
