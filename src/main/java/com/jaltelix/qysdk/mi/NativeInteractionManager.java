/*
 * Loads a native ad through the NativeAd SDK and shows it as an interstitial view added to a host
 * FrameLayout. init stores the activity and container, sets up ImageLoader and starts the first
 * load; onAdLoadSuccess keeps the ad data, and showAd later inflates one of five layouts at random
 * and fills it in setAdData. The close button appears after two seconds, and clicking it removes
 * the view and records closeTime, which blocks further shows for 30 seconds. Load, show, click and
 * close events go to the adapter from AdHelper and to YyManager as numeric action codes.
 */
package com.jaltelix.qysdk.mi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.caoque.cqsdk.R;
import com.coco.sdkyy.YyManager;
import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.INativeInteractionManager;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("StaticFieldLeak")
public class NativeInteractionManager implements INativeInteractionManager, NativeAd.NativeAdLoadListener, NativeAd.NativeAdInteractionListener {
    private final static String TAG = "NativeInteraction";
    /**
     * Created on the first getInstance call; this object is separate from the one AdHelper creates
     * by reflection.
     */
    private static NativeInteractionManager m_instance = null;
    private Activity m_activity;
    private static int[] interstitialLayouts = {R.layout.native_new_interstitial_layout, R.layout.native_new_interstitial_layout1, R.layout.native_new_interstitial_layout2, R.layout.native_new_interstitial_layout3, R.layout.native_new_interstitial_layout4};
    private NativeAd mNativeAdvanceAd;
    private NativeAdData mINativeAdData;
    private AQuery mAQuery;
    private FrameLayout mframeLayout;
    /**
     * Starting at 0 means the first showAd is never blocked by the 30-second gap.
     */
    private long closeTime = 0;

    public NativeInteractionManager() {
    }

    public static NativeInteractionManager getInstance() {
        if (m_instance == null) {
            m_instance = new NativeInteractionManager();
        }
        return m_instance;
    }

    @Override
    public void init(Activity activity, FrameLayout frameLayout, String nativeInteractionCodeId) {
        // Must run before showAd, which uses both the activity and the container.
        m_activity = activity;
        mframeLayout = frameLayout;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(m_activity));
        loadAd(nativeInteractionCodeId);
    }

    @Override
    public void loadAd(String nativeInteractionCodeId) {
        Log.e(TAG, "加载插屏广告");
        // One NativeAd is reused for every load, so registerAdView in setAdData always works on
        // the latest load.
        if (mNativeAdvanceAd == null) {
            mNativeAdvanceAd = new NativeAd();
        }
        mNativeAdvanceAd.load(nativeInteractionCodeId, this);
        YyManager.getYy(m_activity).addAction(30);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void showAd(int closeDelaySec) {
        Log.e(TAG, "展示插屏广告" + (mINativeAdData != null));
        // The limit is inclusive: after a close at time t, any call up to t+30000 ms returns
        // without showing.
        if (System.currentTimeMillis() - closeTime <= 30000) {
            Log.e(TAG, "插屏广告应该间隔30秒");
            return;
        }
        // The stored data is never cleared, so the same loaded ad can be shown again after the
        // gap.
        if (mINativeAdData != null && !mINativeAdData.getImageList().isEmpty()) {
            LayoutInflater inflater = (LayoutInflater) m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // pick one of the interstitial layouts at random
            int rand = (int) (interstitialLayouts.length * Math.random());
            final View view = inflater.inflate(interstitialLayouts[rand], null, false);
            mAQuery = new AQuery(view);
            mframeLayout.addView(view);
            setAdData(this.mINativeAdData, view);
            Log.e(TAG, closeDelaySec + "showAd");
            // closeDelaySec is only tested for zero; the right close button's delay is fixed at
            // 2000 ms whatever its value.
            if (closeDelaySec == 0) {
                view.findViewById(R.id.native_close).setVisibility(View.INVISIBLE);
            }
            // Hidden here so that the timer in setAdData can reveal it two seconds later.
            view.findViewById(R.id.right_close_button).setVisibility(View.INVISIBLE);

        }
    }

    private void setAdData(NativeAdData nativeAdData, final View view) {
        ImageView iv;
        if (nativeAdData.getImageList() != null && nativeAdData.getImageList().size() > 0) {
            iv = view.findViewById(R.id.native_icon);
            showImage(nativeAdData.getImageList().get(0), iv);
        }
        (mAQuery.id(R.id.apptitle)).text(nativeAdData.getTitle() != null ? nativeAdData.getTitle() : "");
        (mAQuery.id(R.id.appdesc)).text(nativeAdData.getDesc() != null ? nativeAdData.getDesc() : "");
        (mAQuery.id(R.id.native_but)).text(nativeAdData.getButtonText());
        // the close button becomes visible after a short delay
        final Timer timer = new Timer();
        // TimerTask runs on the Timer's own thread, so the view is changed via runOnUiThread, and
        // cancel() ends that thread after its single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                m_activity.runOnUiThread(new Runnable() {
                    public void run() {
                        view.findViewById(R.id.right_close_button).setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 2000);
        (mAQuery.id(R.id.right_close_button)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                mframeLayout.removeView(view);
                // This timestamp drives the 30-second check in showAd.
                closeTime = System.currentTimeMillis();
                AdHelper.getAdapter().onInteractionClosed();
                YyManager.getYy(m_activity).addAction(36);
            }
        });
        RelativeLayout relativeLayout = view.findViewById(R.id.native_ad_container);
        // Lets the SDK track the container and report impressions and clicks through onAdShow and
        // onAdClick on this listener.
        mNativeAdvanceAd.registerAdView(relativeLayout, this);
    }


    private void showImage(String url, ImageView iv) {
        ImageLoader.getInstance().displayImage(url, iv);
    }

    @Override
    public void onAdLoadSuccess(NativeAdData nativeAdData) {
        // With null data nothing is stored and the adapter is not told of a load.
        if (nativeAdData == null) {
            Log.e(TAG, "onAdLoadSuccess nativeAdData is null");
            return;
        }
        Log.e(TAG, "插屏广告加载成功");
        mINativeAdData = nativeAdData;
        AdHelper.getAdapter().onInteractionLoaded();
        YyManager.getYy(m_activity).addAction(31);
    }

    @Override
    public void onAdLoadFailed(int i, String s) {
        Log.e(TAG, "插屏广告加载失败" + s);
        AdHelper.getAdapter().onInteractionError();
        YyManager.getYy(m_activity).addAction(32);
    }

    @Override
    public void onAdClick() {
        Log.e(TAG, "插屏广告点击");
        YyManager.getYy(m_activity).addAction(34);
    }

    @Override
    public void onAdShow() {
        YyManager.getYy(m_activity).addAction(33);
    }
}
