// Stand-in for the phone maker's game platform (a sign-in service, not rebuilt here): it lets the
// library's platform code run. Init and login answer their listeners at once and log what they did;
// exit asks the user with a plain two-button dialog, as the platform does.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    /** Exit codes given to OnExitListner: the user chose to leave, or stayed. */
    private static final int EXIT = 10001;
    private static final int CANCEL = 10002;

    private static MiCommplatform instance;
    private final MiAppInfo appInfo;
    private boolean userAgreed;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance = new MiCommplatform(appInfo);
        Log.i(TAG, "Init appId=" + appInfo.getAppId());
        listener.finishInitProcess(Collections.<String>emptyList(), 0);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!userAgreed) {
            Log.i(TAG, "miLogin refused: the user has not agreed");
            listener.finishLoginProcess(-1, null);
            return;
        }
        Log.i(TAG, "miLogin ok appId=" + appInfo.getAppId());
        listener.finishLoginProcess(0, new MiAccountInfo());
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i(TAG, "miAppExit asks");
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(CANCEL))
                .show();
    }
}
