/*
 * Platform SDK entry point: setup with key, secret and channel, then login, exit and game-center
 * navigation.
 */
package com.jaltelix.qysdk.ad;

import android.content.Context;

public interface IADSDKHolder {
    void init(Context baseActivity, String appKey, String appSecret, String channelId);

    void login(Context context);

    void exit(Context context);

    void jumpToGameCenter();
}
