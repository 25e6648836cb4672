/*
 * Wraps the Mimo SDK reward video ad in one shared instance that implements the app's reward video
 * interface and also listens to its own loads and plays. init stores the activity and starts a
 * load, and loadAd builds a fresh RewardVideoAd every time and remembers the code id. The _loaded
 * flag is set on load success and cleared on dismiss, picture end or reward. It decides whether a
 * show request plays now or reloads first. Events go to an optional per-show callback, to
 * AdHelper's adapter and to YyManager as numbered actions. init must run before the other calls,
 * since loadAd and every callback use the stored activity.
 */
package com.jaltelix.qysdk.mi;

import android.app.Activity;
import android.util.Log;

import com.coco.sdkyy.YyManager;
import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.IRewardVideoCallback;
import com.jaltelix.qysdk.ad.IRewardVideoManager;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

public class RewardVideoManagers implements IRewardVideoManager,RewardVideoAd.RewardVideoLoadListener,
        RewardVideoAd.RewardVideoInteractionListener{
    private static final String TAG = "RewardVideoManager";

    /**
     * The single shared instance, created on the first getInstance call and kept for the life of
     * the process.
     */
    private static RewardVideoManagers m_instance;
    private RewardVideoAd mRewardVideoAd;
    private String lastCodeId;
    /**
     * Set only by showAd when nothing is loaded, and read by onAdLoadSuccess.
     */
    private boolean loadAdNow = false;// 是否立即播放广告,当用户观看视频时，未加载成功时会播放.
    private Activity m_activity;

    /**
     * True between a successful load and the next dismiss, picture end or reward.
     */
    private boolean _loaded = false;

    /**
     * Per-show callback: showAdWithCallback sets it and showAd clears it.
     */
    private IRewardVideoCallback rewardVideoAdListener;


    public static RewardVideoManagers getInstance() {
        if (m_instance == null) {
            m_instance = new RewardVideoManagers();
        }
        return m_instance;
    }



    @Override
    public void init(Activity activity,String key) {
        m_activity = activity;
        loadAd(key);
    }

    @Override
    public void loadAd(String codeId) {
        lastCodeId = codeId;
        Log.e(TAG,"加载RewardVideo广告："+codeId);
        // Each load replaces the previous ad object, so a later showAd plays the most recent load.
        mRewardVideoAd = new RewardVideoAd();
        mRewardVideoAd.loadAd(codeId, this);
        YyManager.getYy(m_activity).addAction(20);
    }

    @Override
    public void showAd() {
        Log.e(TAG,"播放视频广告."+_loaded);
        // Dropping the callback here means events from this show reach only the adapter and
        // YyManager.
        rewardVideoAdListener = null;
        // Resetting first means the flag triggers at most one automatic show per request.
        loadAdNow = false;
        if(_loaded){
            mRewardVideoAd.showAd(m_activity, this);
        }else{
            // Example: _loaded is false, so loadAdNow becomes true and a reload starts.
            // onAdLoadSuccess then sets _loaded and calls showAd again, which resets the flag and
            // plays.
            this.loadAdNow = true;
            this.loadAd(lastCodeId);
        }
    }

    @Override
    public void showAdWithCallback(IRewardVideoCallback callback){
        rewardVideoAdListener = callback;
        Log.e(TAG,"播放视频广告. isReady:"+_loaded + " listener:" + (rewardVideoAdListener != null));
        if(_loaded){
            mRewardVideoAd.showAd(m_activity, this);
        }
        else{
            // Unlike showAd, no reload is started. The callback is told at once that the page
            // closed.
            this.rewardVideoAdListener.onLandingPageClose();
        }
    }


    @Override
    public void onAdLoadSuccess() {
        Log.e(TAG,"请求视频广告成功.");
        YyManager.getYy(m_activity).addAction(21);
        _loaded = true;
        if (loadAdNow) {
            this.showAd();
        }
        else{
            // The adapter hears about the load only when no immediate show is pending.
            AdHelper.getAdapter().onVideoLoadedHandler();
        }
    }

    @Override
    public void onAdRequestSuccess() {
    }

    @Override
    public void onAdLoadFailed(int i, String s) {
        Log.e(TAG,"视频加载错误，code:"+i+"错误信息="+s);
        if(rewardVideoAdListener != null)
            rewardVideoAdListener.onVideoPlayError(s);
        AdHelper.getAdapter().onVideoErrorHandler();
        YyManager.getYy(m_activity).addAction(22);
    }


    @Override
    public void onAdFailed(String s) {
    }

    //=================播放相关接口.=========
    @Override
    public void onAdClick() {
        if(rewardVideoAdListener!= null)
            rewardVideoAdListener.onAdClick(0);
        Log.e(TAG,"视频广告被点击");
        YyManager.getYy(m_activity).addAction(24);
    }

    @Override
    public void onAdDismissed() {
        // Clearing the flag makes the next showAd reload before playing.
        _loaded = false;
        Log.e(TAG,"视频广告被关闭");
        if(rewardVideoAdListener!= null)
            rewardVideoAdListener.onVideoPlayClose(0);
        // Passes false here, while onPicAdEnd and onReward pass true.
        AdHelper.getAdapter().onVideoCloseHandler(false);
        YyManager.getYy(m_activity).addAction(26);
    }

    @Override
    public void onAdPresent() {
    }

    @Override
    public void onVideoStart() {
        if(rewardVideoAdListener!= null) {
            rewardVideoAdListener.onVideoPlayStart();
            // Action 23 is recorded only when a callback is present.
            YyManager.getYy(m_activity).addAction(23);
        }
        Log.e(TAG,"视频开始播放.");
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onPicAdEnd() {
        _loaded = false;
        if(rewardVideoAdListener!= null) {
            rewardVideoAdListener.onLandingPageClose();
        }
        Log.e(TAG,"视频广告播放完成.");
        Log.e(TAG,"给用户发放奖励.");
        AdHelper.getAdapter().onVideoCloseHandler(true);
        YyManager.getYy(m_activity).addAction(25);
    }

    @Override
    public void onReward() {
        // Same steps as onPicAdEnd, so either completion event sends true to the adapter.
        _loaded = false;
        if(rewardVideoAdListener!= null) {
            rewardVideoAdListener.onLandingPageClose();
        }
        Log.e(TAG,"视频广告播放完成.");
        Log.e(TAG,"给用户发放奖励.");
        AdHelper.getAdapter().onVideoCloseHandler(true);
        YyManager.getYy(m_activity).addAction(25);
    }
}
