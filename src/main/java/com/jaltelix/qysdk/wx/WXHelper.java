/*
 * Keeps one process-wide WeChat API handle and app id, which init creates and registers with
 * WeChat, and passes login and share outcomes on to the single callback that init stored. A second
 * init replaces the handle, the id and the callback.
 */
package com.jaltelix.qysdk.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the WeChat API for WXEntryActivity and hands WeChat's answers on to the game's callback.
 */
public class WXHelper {
    public static String mWXAppID;
    public static IWXAPI mWXApi;
    private static IWXCallback mCallback;

    public static void init(Context context, String wxAppId, IWXCallback callback) {
        mWXAppID = wxAppId;
        mCallback = callback;
        mWXApi = WXAPIFactory.createWXAPI(context, wxAppId, false);
        mWXApi.registerApp(wxAppId);
    }

    /**
     * Each relay method calls the stored callback directly, so init must have run first.
     */
    public static void onLoginSucc(String code) {
        mCallback.onLoginSucc(code);
    }

    public static void onLoginFail() {
        mCallback.onLoginFail();
    }

    public static void onShareSucc() {
        mCallback.onShareSucc();
    }

    public static void onShareFail() {
        mCallback.onShareFail();
    }
}
