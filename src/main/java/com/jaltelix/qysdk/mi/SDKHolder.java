/*
 * Starts the game-center SDK, the Mimo ad SDK and YyManager, and wraps game-center login and exit
 * behind IADSDKHolder, with one shared instance from getInstance. init must run before login or
 * exit, since those reach the game-center SDK through MiCommplatform.getInstance(). login and exit
 * cast their Context to Activity, so callers must pass an Activity. init casts it to Application
 * for YyManager.
 */
package com.jaltelix.qysdk.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.coco.sdkyy.YyManager;
import com.jaltelix.qysdk.ad.IADSDKHolder;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class SDKHolder implements IADSDKHolder {
    private boolean m_bInited = false;

    private static SDKHolder m_instance;

    public static SDKHolder getInstance() {
        if (m_instance == null) {
            m_instance = new SDKHolder();
        }
        return m_instance;
    }

    @Override
    public void init(Context context, String appid, String appKey,String yyKey) {
        //SDK初始化环境，创建时获取到的appid和appKey。
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appid);
        appInfo.setAppKey(appKey);
        // The init callbacks only log, and the calls below do not wait for them.
        MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {
                // 此函数会在SDK初始化完成后被调用

                Log.e("SDKHolder", "MiSDK init success");
            }

            @Override
            public void onMiSplashEnd() {
                Log.e("SDKHolder", "onMiSplashEnd");

            }
        });

        MimoSdk.init(context);
        YyManager.init((Application) context, yyKey);
    }

    @Override
    public void login(Context context) {
        // User consent is signalled before miLogin is called; the login result passed to
        // finishLoginProcess is ignored.
        MiCommplatform.getInstance().onUserAgreed((Activity) context);
        //小米账号登录
        MiCommplatform.getInstance().miLogin((Activity) context, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
            }
        });
    }

    @Override
    public void exit(Context context) {
        // The activity and process are closed only for the one exit code checked below; any other
        // code leaves the app running.
        MiCommplatform.getInstance().miAppExit((Activity) context, new OnExitListner() {
            @Override
            public void onExit(int code) {
                //结束游戏的回调，code = 10001
                if (code == 10001) {
                    ((Activity) context).finish();
                    System.exit(0);//关闭Activity和进程
                }
            }
        });
    }

    /**
     * Left empty, so a jump to the game center does nothing here.
     */
    @Override
    public void jumpToGameCenter(){
    }
}
