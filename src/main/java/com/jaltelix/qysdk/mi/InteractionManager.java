/*
 * Loads and shows full-screen interstitial ads through the SDK's InterstitialAd. init stores the
 * activity and starts the first load. The SDK then reports load results, display, clicks and
 * closing through the listener methods here. Load success, load failure and closing are passed on
 * to the adapter registered in AdHelper, and each event is also reported as a numeric YyManager
 * action. Nothing in this file reloads after a close, so the next load has to be requested again
 * through loadAd.
 */
package com.jaltelix.qysdk.mi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.coco.sdkyy.YyManager;
import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.IInteractionManager;
import com.miui.zeus.mimo.sdk.InterstitialAd;

@SuppressLint("StaticFieldLeak")
public class InteractionManager implements IInteractionManager, InterstitialAd.InterstitialAdLoadListener, InterstitialAd.InterstitialAdInteractionListener {
    private final static String TAG = "InteractionManager";
    private static InteractionManager m_instance = null;
    private Activity m_activity;

    private InterstitialAd mInterstitialAd;

    public InteractionManager() {
    }

    public static InteractionManager getInstance() {
        if (m_instance == null) {
            m_instance = new InteractionManager();
        }
        return m_instance;
    }

    @Override
    public void init(Activity activity, String interactionCodeId) {
        m_activity = activity;
        loadAd(interactionCodeId);
    }

    @Override
    public void loadAd(String interactionCodeId) {
        // Created on first load and then reused for every later request.
        if (mInterstitialAd == null)
            mInterstitialAd = new InterstitialAd();
        mInterstitialAd.loadAd(interactionCodeId, this);
        YyManager.getYy(m_activity).addAction(30);
    }

    @Override
    public void showAd() {
        // Before any load the ad object is null and this call does nothing.
        if (mInterstitialAd != null)
            mInterstitialAd.show(m_activity, this);
    }

    @Override
    public void onAdLoadSuccess() {
        Log.d(TAG, "onAdReady");
        // getAdapter throws AssertionError if no adapter is registered, so registerAdapter must
        // come before the first load finishes.
        AdHelper.getAdapter().onInteractionLoaded();
        YyManager.getYy(m_activity).addAction(31);
    }

    @Override
    public void onAdLoadFailed(int i, String msg) {
        AdHelper.getAdapter().onInteractionError();
        YyManager.getYy(m_activity).addAction(32);
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoEnd() {

    }

    @Override
    public void onAdShow() {
        YyManager.getYy(m_activity).addAction(33);
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClose");
        // Lets the host resume once the interstitial is gone, e.g. to request the next one.
        AdHelper.getAdapter().onInteractionClosed();
        YyManager.getYy(m_activity).addAction(36);
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
        YyManager.getYy(m_activity).addAction(34);
    }

    @Override
    public void onRenderFail(int i, String s) {

    }
}
