/*
 * Puts a privacy-policy consent screen in front of the SDK login. Consent is kept as the
 * "privacyPolicy" flag in the "data" shared preferences. Once the flag is set, show goes straight
 * to login unless forceShow is true. Otherwise it inflates the consent layout into the given
 * FrameLayout. Accepting removes it, logs in and stores the flag. Declining calls the holder's
 * exit and ends the process. The text link opens WebActivity with the policy page.
 */
package com.jaltelix.qysdk.ad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.caoque.cqsdk.R;

public class PrivacyPolicyHelper {
    public void show(final Context context, final FrameLayout frameLayout, Boolean forceShow) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // forceShow is unboxed only when consent is already stored, so a null value throws only in
        // that case.
        if (sharedPreferences.getBoolean("privacyPolicy", false) && !forceShow) {
            AdHelper.getSDKHolder().login(context);
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then attached to frameLayout, which it covers until a
            // button removes it.
            final View view = inflater.inflate(R.layout.ysxy_layout, null, false);
            frameLayout.addView(view);
            final AQuery mQuery = new AQuery(view);
            (mQuery.id(R.id.dialog_yes)).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login starts before the flag is written; apply() saves in the background, so
                    // the stored flag may lag briefly.
                    frameLayout.removeView(view);
                    AdHelper.getSDKHolder().login(context);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("privacyPolicy", true);
                    edit.apply();
                }
            });
            (mQuery.id(R.id.dialog_no)).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frameLayout.removeView(view);
                    AdHelper.getSDKHolder().exit(context);
                    // Ends the process right after the SDK exit call, so the host gets no further
                    // callbacks.
                    System.exit(0);
                }
            });
            (mQuery.id(R.id.text5)).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationToPP(context, frameLayout);
                }
            });
        }
    }

    /**
     * The policy opens in its own activity, with the address passed as the "url" extra.
     */
    private void navigationToPP(Context context, FrameLayout frameLayout) {
        Intent intent = new Intent(context, WebActivity.class);
        String ppUrl = "https://res.privacy.example//app/common/privacy.html?company=Example%20Company";
        intent.putExtra("url", ppUrl);
        context.startActivity(intent);
    }
}
