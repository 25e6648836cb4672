// Stand-in for the ad SDK's banner (see MimoSdk): a load answers on the main thread, a show adds a placeholder.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * showAd adds a text placeholder and reports render and show at once; no click or dismiss ever
 * follows, unlike the real banner.
 */
public class BannerAd {
    private String positionId;
    private View adView;

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderFail(int errorCode, String errorMessage);

        void onRenderSuccess();
    }

    public void loadAd(String positionId, BannerLoadListener listener) {
        Log.i(MimoSdk.TAG, "BannerAd.loadAd " + positionId);
        MimoSdk.answerLoad(positionId, listener::onAdLoadFailed, () -> {
            this.positionId = positionId;
            listener.onBannerAdLoadSuccess();
        });
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        adView = MimoSdk.placeholder(activity, "Banner ad " + positionId);
        container.addView(adView);
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
