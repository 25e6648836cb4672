/*
 * Tests that WXEntryActivity turns each WeChat answer into one call on the IWXCallback given to
 * WXHelper and then closes itself. Each test builds a response, and answer() packs it into a
 * Bundle, sends it through the WeChat SDK's message channel to this app's WXEntryActivity, and
 * starts the activity from the intent Robolectric caught. The recorder from GameTest collects the
 * callback's calls in heard; the expected lists show each call as its method name with any
 * arguments in brackets.
 */
package com.jaltelix.qysdk;

import android.app.Application;
import android.os.Bundle;

import com.jaltelix.qysdk.wx.IWXCallback;
import com.jaltelix.qysdk.wx.WXHelper;
import com.raltelio.com.raltelio.pnwzl.mi.mi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXEntryTest extends GameTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpWeChat() {
        // Runs before each test, so the activity has a callback to report to whenever it starts.
        WXHelper.init(app, "wx-app-id", recorder(IWXCallback.class));
    }

    /** Sends WeChat's answer to WXEntryActivity as WeChat does, and starts the screen from it. */
    private WXEntryActivity answer(BaseResp resp, int errCode) {
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // WeChat adds this token to every answer it sends, so it is added here by hand.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // send returns false when the args are refused or the start fails, so the test stops here
        // instead of failing later with no started intent.
        assertTrue(MMessageActV2.send(app, args));
        // Under Robolectric, startActivity only queues the intent. getNextStartedActivity takes
        // it, and setup() runs the activity through create, start and resume, which is where it
        // reads the answer.
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void loginOkHandsTheCodeOnAndCloses() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        WXEntryActivity screen = answer(resp, BaseResp.ErrCode.ERR_OK);
        // With ERR_OK, the login code "auth-code" reaches onLoginSucc unchanged.
        assertEquals(Collections.singletonList("onLoginSucc[auth-code]"), heard);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareOkIsHandedOn() {
        assertTrue(answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals(Collections.singletonList("onShareSucc"), heard);
    }

    @Test
    public void aCancelledLoginAndADeniedShareFail() {
        // Two different failure codes, ERR_USER_CANCEL for a login and ERR_AUTH_DENIED for a
        // share, each give the matching fail call. They land in heard in the order the answers
        // were sent.
        assertTrue(answer(new SendAuth.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertTrue(answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());
        assertEquals(Arrays.asList("onLoginFail", "onShareFail"), heard);
    }
}
