// Stand-in for the ad SDK's native ad (see MimoSdk): a load answers on the main thread with content made from
// the position id, its image a small solid PNG written to the temp folder.
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * registerAdView ignores the view and only reports a show at once, so onAdClick never fires,
 * unlike the real SDK, which tracks taps on the registered view.
 */
public class NativeAd {
    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData nativeAdData);

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }

    public void load(String positionId, NativeAdLoadListener listener) {
        Log.i(MimoSdk.TAG, "NativeAd.load " + positionId);
        MimoSdk.answerLoad(positionId, listener::onAdLoadFailed, () -> {
            try {
                listener.onAdLoadSuccess(new NativeAdData("Ad " + positionId, "Native ad for " + positionId,
                        "Open", image(positionId)));
            } catch (IOException e) {
                listener.onAdLoadFailed(-2, e.getMessage());
            }
        });
    }

    private static String image(String positionId) throws IOException {
        File file = File.createTempFile("native-ad-", ".png");
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[]{Math.abs(positionId.hashCode() % 360), 0.6f, 0.9f}));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    public void registerAdView(ViewGroup adView, NativeAdInteractionListener listener) {
        listener.onAdShow();
    }
}
