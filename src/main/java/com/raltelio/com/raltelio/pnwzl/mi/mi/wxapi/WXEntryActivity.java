/*
 * Receives WeChat SDK responses, which onCreate hands to handleIntent. Login and share results go
 * to WXHelper, and the activity then finishes. A static Handler runs an OAuth chain keyed by
 * msg.what, with each network call naming the next step. Step 1 stores tokens and checks them.
 * Step 2 either fetches the profile or refreshes the token, and step 3 stores the refreshed tokens
 * and fetches the profile. Step 4 parses the profile, requests the avatar and closes the activity,
 * and step 5 decodes the avatar bytes. Tokens, the handler and the activity reference are static,
 * so every step uses the values from the latest onCreate and response.
 */
package com.raltelio.com.raltelio.pnwzl.mi.mi.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaltelix.qysdk.wx.WXHelper;
import com.jaltelix.qysdk.wx.uikit.NetworkUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    /**
     * Static fields hold a weak reference to the latest activity and the tokens, shared across
     * instances.
     */
    private static WeakReference<WXEntryActivity> activityInstance;
    /**
     * Steps 1 and 3 overwrite all four values. Steps 2 and 4 read them to build the next request.
     */
    private static String accessToken;
    private static String refreshToken;
    private static String openId;
    private static String scope;

    /**
     * Replaced on each onCreate. getInfo and checkToken pass this static field, so replies reach
     * the newest handler.
     */
    private static MyHandler handler;

    private static class MyHandler extends Handler {

        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity activity){
            wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // NetworkUtil calls pass their step code along, so each reply comes back into this
            // switch with that code and the JSON body under "result".
            int id = msg.what;
            Bundle bundle = msg.getData();

            switch(id) {
                case 1:

                    try {
                        // If any of the four keys is missing, getString throws JSONException. The
                        // exception is logged and the chain stops at this step.
                        JSONObject jsonObject = new JSONObject(bundle.getString("result"));
                        openId = jsonObject.getString("openid");
                        accessToken = jsonObject.getString("access_token");
                        refreshToken = jsonObject.getString("refresh_token");
                        scope = jsonObject.getString("scope");
                        checkToken();
                    }
                    catch (JSONException error) {
                        Log.e(TAG,error.getMessage());
                    }

                    break;
                case 2:

                    try {
                        JSONObject jsonObject = new JSONObject(bundle.getString("result"));
                        int errcode = jsonObject.getInt("errcode");
                        // An errcode of 0 goes straight to the profile. Any other value refreshes
                        // the token, and that reply returns as step 3.
                        if (errcode == 0){
                            getInfo();
                        } else{
                            // Uses WXHelper.mWXAppID and the stored refresh token.
                            NetworkUtil.sendWxAPI(handler,String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s", WXHelper.mWXAppID, refreshToken),3);
                        }
                    } catch (JSONException error) {
                        Log.e(TAG,error.getMessage());
                    }

                    break;
                case 3:

                    try {
                        // Unlike step 1, refreshed tokens skip the check and go directly to the
                        // profile request.
                        JSONObject jsonObject = new JSONObject(bundle.getString("result"));
                        openId = jsonObject.getString("openid");
                        accessToken = jsonObject.getString("access_token");
                        refreshToken = jsonObject.getString("refresh_token");
                        scope = jsonObject.getString("scope");
                        getInfo();
                    }  catch (JSONException error) {
                        Log.e(TAG,error.getMessage());
                    }

                    break;
                case 4:

                    try{
                        JSONObject jsonObject = new JSONObject(bundle.getString("result"));
                        String headimgUrl = jsonObject.getString("headimgurl");
                        // The avatar is fetched separately and comes back as step 5, with its
                        // bytes under "imgdata".
                        NetworkUtil.getImage(handler,headimgUrl,5);

                        String nickName = jsonObject.getString("nickname");
                        //检测昵称的编码，并用同一编码还原
                        String encoding = getcode(nickName);
                        // Round-trips the nickname through the detected charset.
                        String newStr = new String(nickName.getBytes(encoding),encoding);

                        String gender = jsonObject.getString("sex");
                        String province = jsonObject.getString("province");
                        String city = jsonObject.getString("city");
                        String country = jsonObject.getString("country");

                        //关闭当前activity以免占用资源
                        if (activityInstance.get() != null) {
                            // activityInstance is set in onCreate, so this finishes the most
                            // recent instance if it still exists.
                            activityInstance.get().finish();
                        }

                    }
                    catch (JSONException | UnsupportedEncodingException error) {
                        Log.e(TAG,error.getMessage());
                    }

                    break;
                case 5:

                    byte[] byteArray = bundle.getByteArray("imgdata");
                    Bitmap bitmap;
                    // A missing byte array leaves the bitmap null. decodeByteArray also returns
                    // null for bytes it cannot decode.
                    if (byteArray != null) {
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    } else {
                        bitmap = null;
                    }

                    break;
            }
        }

        private void getInfo() {
            NetworkUtil.sendWxAPI(handler,String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId),4);
        }

        private void checkToken() {
            NetworkUtil.sendWxAPI(handler,String.format("https://api.weixin.qq.com/sns/auth?access_token=%s&openid=%s",accessToken,openId),2);
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Both statics are set before handleIntent, so any response handled there refers to this
        // instance.
        handler = new MyHandler(this);
        activityInstance = new WeakReference<WXEntryActivity>(this);

        // handleIntent calls back onReq or onResp on this activity.
        WXHelper.mWXApi.handleIntent(this.getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK, ERR_AUTH_DENIED and ERR_USER_CANCEL are handled. Other codes, and other
        // response types, leave the activity open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch(resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // The auth code is handed to WXHelper, which continues the login.
                        String code = ((SendAuth.Resp)resp).code;
                        Log.e(TAG,"登录成功");
                        WXHelper.onLoginSucc(code);
                        this.finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Log.e(TAG,"分享成功");
                        WXHelper.onShareSucc();
                        this.finish();
                        break;
                }
                break;
            // Denial and user cancel are reported the same way, as a login or share failure.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch(resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        Log.e(TAG,"登录取消");
                        WXHelper.onLoginFail();
                        this.finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Log.e(TAG,"分享取消");
                        WXHelper.onShareFail();
                        this.finish();
                        break;
                }
                break;
        }
    }

    private static String getcode(String str) {
        // Charsets are tried in this order, and the first whose encode-then-decode reproduces str
        // is returned. Example: "abc" round-trips in GB2312, so GB2312 is returned.
        String[] formats = {"GB2312", "ISO-8859-1", "UTF-8", "GBK", "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP"};

        String r = "";
        for (int i=0;i<formats.length;i++) {
            try {
                // A charset the platform does not support throws, and the empty catch just moves
                // on to the next one.
                if (str.equals(new String(str.getBytes(formats[i]),formats[i]))){
                    r = formats[i];
                    break;
                }
            }
            catch(Exception err) {
            }
        }
        // If no charset matches, r stays "".
        return r;
    }
}
