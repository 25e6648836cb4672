/*
 * Shows a Mimo splash ad in a full-screen container as soon as the activity is created. It moves
 * on to the main activity named by AdHelper's adapter once the ad is dismissed or fails to load or
 * render. On failure the container is hidden first. The back key is swallowed while the container
 * is visible, and the splash ad is destroyed with the activity.
 */
package com.jaltelix.qysdk.mi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.caoque.cqsdk.R;
import com.jaltelix.qysdk.ad.AdHelper;
import com.miui.zeus.mimo.sdk.SplashAd;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "VerticalSplash";

    private static final String POSITION_ID = "YOUR_SPLASH_POSITION_ID";
    private ViewGroup mContainer;
    private SplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"开屏广告");
        setContentView(R.layout.activity_splash);
        mContainer = findViewById(R.id.splash_container);
        mSplashAd = new SplashAd();
        // Field initializers run before onCreate, so mSplashAdListener is already assigned when it
        // is passed here.
        mSplashAd.loadAndShow(mContainer, POSITION_ID, mSplashAdListener);
    }

    private SplashAd.SplashAdListener mSplashAdListener = new SplashAd.SplashAdListener() {
        @Override
        public void onAdShow() {
            Log.e(TAG, "onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.e(TAG, "onAdDismissed");
            // The container is not hidden on dismissal because the activity finishes right away.
            goMainActivity();
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) {
            Log.e(TAG, "onAdLoadFailed" + " errorCode=" + errorCode + ",errorMessage=" + errorMessage);
            // Hiding the container also lets dispatchKeyEvent pass the back key through again.
            dismissContainer();
            goMainActivity();
        }

        @Override
        public void onAdLoaded() {
            Log.e(TAG, "onAdLoaded");
        }

        @Override
        public void onAdRenderFailed() {
            Log.e(TAG,"onAdRenderFailed");

            dismissContainer();
            goMainActivity();
        }
    };

    public void goMainActivity() {
        Intent mainIntent = new Intent(this, AdHelper.getAdapter().getMainActivity());
        SplashActivity.this.startActivity(mainIntent);
        // Finishing removes the splash from the back stack, so pressing back in the main activity
        // does not return here.
        SplashActivity.this.finish();
    }

    private void dismissContainer() {
        // The visibility change is posted to the UI thread, which owns the container view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.setVisibility(View.GONE);
            }
        });
    }

    //the back key is ignored while the splash container is visible
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mContainer.getVisibility() == View.VISIBLE) {
                // Returning true consumes the event so the activity is not closed.
                return true;
            }
            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        // An exception from super.onDestroy or from destroy is logged and dropped, so teardown
        // never crashes the app.
        try {
            super.onDestroy();
            if (mSplashAd != null) {
                mSplashAd.destroy();
            }
        } catch (Exception e) {
            Log.e(TAG, "onDestroy Exception:" + e.getMessage());
        }
    }

}
