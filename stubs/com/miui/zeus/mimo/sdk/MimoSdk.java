// Stand-in for the phone maker's ad SDK (an ad service, not rebuilt here): it lets the library's
// ad code run under Robolectric. Loads answer on the main thread; shows put a plain placeholder on screen.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

public class MimoSdk {
    static final String TAG = "MimoSdk";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    interface LoadFailure {
        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    /**
     * Answers a load on the main thread's next turn, as the service answers over the network: a
     * failure for an empty or null position id, which the service refuses, else the success.
     */
    static void answerLoad(String positionId, LoadFailure failure, Runnable success) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (positionId == null || positionId.isEmpty()) {
                failure.onAdLoadFailed(-1, "empty position id");
            } else {
                success.run();
            }
        });
    }

    /** The plain view that stands for an ad. */
    static TextView placeholder(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 224, 130));
        return view;
    }

    /** Puts a placeholder over the whole activity, as a full-screen ad does. */
    static void cover(Activity activity, String label) {
        activity.addContentView(placeholder(activity, label),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
