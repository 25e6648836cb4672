/*
 * Shows a banner ad in a container that is inflated into the host FrameLayout, together with a
 * privacy-policy link from the same layout. init inflates the layout, finds the container and
 * starts the first load. The SDK then calls onBannerAdLoadSuccess, which renders into the
 * container but only makes it visible once showAdAndRefresh has set mIsBannerOnShow. closeTime,
 * set when the user dismisses a banner, blocks both refreshing and rendering for 40 seconds. SDK
 * events are also reported as numeric actions through YyManager.
 */
package com.jaltelix.qysdk.mi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.caoque.cqsdk.R;
import com.coco.sdkyy.YyManager;
import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.IBannerManager;
import com.miui.zeus.mimo.sdk.BannerAd;

@SuppressLint("StaticFieldLeak")
public class BannerManager implements IBannerManager, BannerAd.BannerLoadListener, BannerAd.BannerInteractionListener {
    private final static String TAG = "BannerManager";
    /**
     * The constructor is public and AdHelper.init builds its own instance by reflection, so that
     * instance and the one from getInstance are separate objects.
     */
    private static BannerManager m_instance = null;
    private RelativeLayout m_bannerContainer = null;
    private BannerAd m_bannerAd;
    private Activity m_activity;
    /**
     * Set by showAdAndRefresh and cleared by hideAdAndLoadNext; a load that finishes while it is
     * false is rendered but stays hidden.
     */
    private Boolean mIsBannerOnShow = false;
    /**
     * Zero means no dismissal yet, so the current time minus zero is far above 40000 and the first
     * show passes.
     */
    private long closeTime = 0;

    public BannerManager() {
    }

    public static BannerManager getInstance() {
        if (m_instance == null) {
            m_instance = new BannerManager();
        }
        return m_instance;
    }

    @Override
    public void init(Activity activity, final FrameLayout frameLayout, String bannerCodeId) {
        m_activity = activity;
        LayoutInflater inflater = LayoutInflater.from(m_activity);
        @SuppressLint("InflateParams")
        final View view = inflater.inflate(R.layout.activity_banner, null);
        frameLayout.addView(view);
        // Looked up through the activity rather than the inflated view, so this works only because
        // the view was just attached to a frameLayout inside the activity's window.
        m_bannerContainer = m_activity.findViewById(R.id.banner_container);
        mIsBannerOnShow = false;

        // Adding the flags equals OR-ing them, because they are distinct single bits.
        m_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED + WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        final AQuery mQuery = new AQuery(view);
        (m_activity.findViewById(R.id.ysxy)).setClickable(true);
        (mQuery.id(R.id.ysxy)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "点击用户隐私协议");
                m_activity.runOnUiThread(
                        new Runnable() {
                            public void run() {
                                // forceShow true brings the policy screen back even after consent
                                // is stored.
                                AdHelper.showPrivacyPolicy(m_activity, frameLayout, true);
                            }
                        });
            }
        });

        loadAd(bannerCodeId);
    }

    @Override
    public void loadAd(String bannerCodeId) {
        Log.e(TAG, "加载Banner广告：" + bannerCodeId);
        // The previous ad is destroyed before it is replaced. hideAdAndLoadNext destroys and clears
        // it first.
        if (m_bannerAd != null)
            m_bannerAd.destroy();
        m_bannerAd = new BannerAd();
        m_bannerAd.loadAd(bannerCodeId, this);
        // Action 10 is reported when the request is made, before the SDK answers.
        YyManager.getYy(m_activity).addAction(10);
    }


    @Override
    public void showAdAndRefresh(String bannerCodeId) {
        Log.e(TAG, "刷新Banner广告：" + bannerCodeId);
        // Example: dismissed at t=100000 ms, a call at t=130000 gives 30000 ≤ 40000 and returns;
        // at t=141000 it proceeds.
        if (System.currentTimeMillis() - closeTime <= 40000) {
            Log.e(TAG, "插屏广告应该间隔30秒");
            return;
        }
        // If no ad object exists yet, nothing changes and mIsBannerOnShow keeps its old value.
        if (m_bannerAd != null) {
            mIsBannerOnShow = true;
            // An empty id shows the banner already rendered; any other id hides the container and
            // loads anew, and onBannerAdLoadSuccess makes it visible because the flag was just
            // set.
            if ("".equals(bannerCodeId)) {
                m_bannerContainer.setVisibility(View.VISIBLE);
            } else {
                m_bannerContainer.setVisibility(View.GONE);
                loadAd(bannerCodeId);
            }
        }
    }

    @Override
    public void hideAdAndLoadNext(final String bannerCodeId) {
        // Returns quietly if init has not run yet.
        if (m_bannerContainer == null) {
            return;
        }
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "隐藏Banner广告");
                mIsBannerOnShow = false;
                m_bannerContainer.setVisibility(View.GONE);
                if (m_bannerAd != null)
                    m_bannerAd.destroy();
                m_bannerAd = null;
                // m_bannerAd is null at this point, so loadAd skips its destroy and starts the
                // next load while the container stays hidden.
                loadAd(bannerCodeId);
            }
        });
    }

    @Override
    public void onBannerAdLoadSuccess() {
        Log.e(TAG, "广告Banner加载完成");
        YyManager.getYy(m_activity).addAction(11);
        if (System.currentTimeMillis() - closeTime <= 40000) {
            Log.e(TAG, "插屏广告应该间隔30秒");
            return;
        }
        // Drops the previous banner view so that only the new ad sits in the container.
        m_bannerContainer.removeAllViews();
        m_bannerAd.showAd(m_activity, m_bannerContainer, this);
        // A banner loaded while the flag is false stays GONE until showAdAndRefresh is called with
        // an empty id.
        if (mIsBannerOnShow) {
            m_bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdLoadFailed(int i, String s) {
        Log.d(TAG, "广告加载失败：" + i + "  " + s);
        YyManager.getYy(m_activity).addAction(12);
    }

    @Override
    public void onAdClick() {
        //广告点击
        YyManager.getYy(m_activity).addAction(14);
    }

    @Override
    public void onAdShow() {
        //广告曝光
        YyManager.getYy(m_activity).addAction(13);
    }

    @Override
    public void onAdDismiss() {
        // 广告被关闭
        Log.e(TAG, "onAdDismiss");
        // Starts the 40-second quiet period that showAdAndRefresh and onBannerAdLoadSuccess check.
        closeTime = System.currentTimeMillis();
        YyManager.getYy(m_activity).addAction(16);
    }

    @Override
    public void onRenderFail(int i, String s) {

    }

    @Override
    public void onRenderSuccess() {

    }

}
