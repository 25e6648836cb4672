/*
 * The example game's start-up, run once per process before any activity. It prepares AdHelper and
 * registers the adapter that points the library at GameActivity and prints each ad result. It then
 * sets up the platform SDK with the game's ids and keys, and sets up WeChat with a callback that
 * prints login and share outcomes.
 */
package com.example.game;

import android.app.Activity;
import android.app.Application;

import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.IAdAdapter;
import com.jaltelix.qysdk.wx.IWXCallback;
import com.jaltelix.qysdk.wx.WXHelper;

/**
 * The example game's Application: the game's part of joining the library, and no more.
 */
public class GameApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdHelper.init();
        // getAdapter fails with an AssertionError until an adapter is registered, as AdHelperTest
        // checks, so registration comes before any ad use.
        AdHelper.registerAdapter(new IAdAdapter() {
            @Override
            public Class<? extends Activity> getMainActivity() {
                // The activity the library opens as the game's main screen; in GameExample the
                // splash leads here.
                return GameActivity.class;
            }

            @Override
            public void onInteractionLoaded() {
                System.out.println("adapter: interstitial loaded");
            }

            @Override
            public void onInteractionError() {
                System.out.println("adapter: interstitial error");
            }

            @Override
            public void onInteractionClosed() {
                System.out.println("adapter: interstitial closed");
            }

            @Override
            public void onVideoLoadedHandler() {
                System.out.println("adapter: reward video loaded");
            }

            @Override
            public void onVideoErrorHandler() {
                System.out.println("adapter: reward video error");
            }

            @Override
            public void onVideoCloseHandler(boolean rewarded) {
                System.out.println("adapter: reward video closed, rewarded=" + rewarded);
            }
        });
        // Called after AdHelper.init, which AdHelperTest shows registers the platform classes that
        // getSDKHolder returns.
        AdHelper.getSDKHolder().init(this, "game-app-id", "game-app-key", "game-yy-key");
        // Gives WXHelper its app id and the callback that its relay methods forward to.
        WXHelper.init(this, "wx-game-app-id", new IWXCallback() {
            @Override
            public void onLoginSucc(String code) {
                System.out.println("wechat: login code " + code);
            }

            @Override
            public void onLoginFail() {
                System.out.println("wechat: login failed");
            }

            @Override
            public void onShareSucc() {
                System.out.println("wechat: shared");
            }

            @Override
            public void onShareFail() {
                System.out.println("wechat: share failed");
            }
        });
    }
}
