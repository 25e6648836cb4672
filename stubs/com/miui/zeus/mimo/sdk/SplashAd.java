// Stand-in for the ad SDK's splash ad (see MimoSdk): loadAndShow, on the main thread, puts a placeholder with a skip
// control into the container; a tap on skip dismisses the ad.
package com.miui.zeus.mimo.sdk;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class SplashAd {
    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdLoaded();

        void onAdRenderFailed();
    }

    private View adView;

    public void loadAndShow(ViewGroup container, String positionId, SplashAdListener listener) {
        Log.i(MimoSdk.TAG, "SplashAd.loadAndShow " + positionId);
        MimoSdk.answerLoad(positionId, listener::onAdLoadFailed, () -> {
            listener.onAdLoaded();
            LinearLayout layout = new LinearLayout(container.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            Button skip = new Button(container.getContext());
            skip.setText("跳过");
            skip.setOnClickListener(v -> listener.onAdDismissed());
            layout.addView(skip);
            layout.addView(MimoSdk.placeholder(container.getContext(), "Splash ad " + positionId));
            adView = layout;
            container.addView(adView);
            listener.onAdShow();
        });
    }

    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
