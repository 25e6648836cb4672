package com.jaltelix.qysdk.wx;

/**
 * Given by the game to WXHelper.init; hears WeChat's answers to login and share.
 */
public interface IWXCallback {
    void onLoginSucc(String code);

    void onLoginFail();

    void onShareSucc();

    void onShareFail();
}
