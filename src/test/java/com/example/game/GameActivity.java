package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.jaltelix.qysdk.ad.AdHelper;

/**
 * The example game's main activity: it asks for consent and sets up the ads with its position ids.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        setContentView(frame);
        AdHelper.showPrivacyPolicy(this, frame, false);
        AdHelper.getBannerMgr().init(this, frame, "game-banner");
        AdHelper.getInteractionMgr().init(this, "game-interstitial");
        AdHelper.getNativeInteractionMgr().init(this, frame, "game-native");
        AdHelper.getRewardVideoMgr().init(this, "game-reward");
    }
}
