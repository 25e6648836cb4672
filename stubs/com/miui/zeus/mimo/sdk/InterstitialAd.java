// Stand-in for the ad SDK's interstitial (see MimoSdk): a load answers on the main thread, a show puts a
// placeholder over the activity. The user's close is the SDK's call to onAdClosed.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {
    private String positionId;

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public void loadAd(String positionId, InterstitialAdLoadListener listener) {
        Log.i(MimoSdk.TAG, "InterstitialAd.loadAd " + positionId);
        this.positionId = null;
        MimoSdk.answerLoad(positionId, listener::onAdLoadFailed, () -> {
            this.positionId = positionId;
            listener.onAdLoadSuccess();
        });
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        if (positionId == null) {
            listener.onRenderFail(-1, "no ad loaded");
            return;
        }
        MimoSdk.cover(activity, "Interstitial ad " + positionId);
        listener.onAdShow();
    }
}
