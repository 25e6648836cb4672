/*
 * Checks the platform side of joining. Set-up must log the platform, ad and analytics SDK inits
 * with GameTest's ids. The exit dialog either finishes the activity and ends the process or leaves
 * it running, depending on the button. The privacy consent view leads to login on agree, to an
 * exit on disagree, and to WebActivity for the policy page. exitStatus traps System.exit, so a
 * case can assert the status instead of the JVM ending.
 */
package com.jaltelix.qysdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caoque.cqsdk.R;
import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Platform set-up, exit and the privacy consent that leads to login or exit. */
public class PlatformTest extends GameTest {
    @Test
    public void initSetsUpPlatformAdsAndAnalytics() {
        assertTrue(logged("MiCommplatform", "Init appId=app-id"));
        assertTrue(logged("SDKHolder", "MiSDK init success"));
        assertTrue(logged("MimoSdk", "init"));
        assertTrue(logged("YyManager", "init key=yy-key"));
    }

    @Test
    public void exitAnswer10001FinishesAndEndsTheProcess() {
        AdHelper.getSDKHolder().exit(activity);
        // The positive button is expected to finish the activity and call System.exit(0), and
        // exitStatus returns that 0.
        assertEquals(Integer.valueOf(0), exitStatus(() -> answerExit(AlertDialog.BUTTON_POSITIVE)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherExitAnswerKeepsTheAppRunning() {
        AdHelper.getSDKHolder().exit(activity);
        // A null from exitStatus means System.exit was never called.
        assertNull(exitStatus(() -> answerExit(AlertDialog.BUTTON_NEGATIVE)));
        assertFalse(activity.isFinishing());
    }

    private static void answerExit(int button) {
        // Takes the dialog from Robolectric's record of the latest AlertDialog; idle then runs
        // whatever the click posted to the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * The consent flag lives in the private preferences file named data, under the key
     * privacyPolicy.
     */
    private SharedPreferences consent() {
        return activity.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    @Test
    public void agreeRemovesTheViewLogsInAndStoresConsent() {
        AdHelper.showPrivacyPolicy(activity, frame, false);
        frame.findViewById(R.id.dialog_yes).performClick();
        assertNull(frame.findViewById(R.id.dialog_yes));
        assertTrue(logged("MiCommplatform", "miLogin ok"));
        assertTrue(consent().getBoolean("privacyPolicy", false));
    }

    @Test
    public void storedConsentGoesStraightToLoginUnlessForced() {
        // commit writes synchronously, so the flag is in place before showPrivacyPolicy reads it.
        consent().edit().putBoolean("privacyPolicy", true).commit();
        AdHelper.showPrivacyPolicy(activity, frame, false);
        assertNull(frame.findViewById(R.id.dialog_yes));
        assertTrue(logged("MiCommplatform", "miLogin ok"));

        // Passing true shows the consent view even though the flag is stored.
        AdHelper.showPrivacyPolicy(activity, frame, true);
        assertNotNull(frame.findViewById(R.id.dialog_yes));
    }

    @Test
    public void disagreeRemovesTheViewAsksToExitAndEnds() {
        AdHelper.showPrivacyPolicy(activity, frame, false);
        View no = frame.findViewById(R.id.dialog_no);
        // Disagree is expected to ask the platform to exit and to end with status 0, without
        // reaching login.
        assertEquals(Integer.valueOf(0), exitStatus(no::performClick));
        assertNull(frame.findViewById(R.id.dialog_no));
        assertTrue(logged("MiCommplatform", "miAppExit asks"));
        assertFalse(logged("MiCommplatform", "miLogin"));
    }

    @Test
    public void policyLinkOpensThePageInWebActivity() {
        AdHelper.showPrivacyPolicy(activity, frame, false);
        frame.findViewById(R.id.text5).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").contains("privacy.html"));

        // Builds WebActivity from the same intent to check that its WebView loaded exactly the url
        // extra.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView is the only child of the content root because setContentView was given it
        // directly.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }
}
