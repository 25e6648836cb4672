// Stand-in for the phone maker's ad SDK (an ad service, not rebuilt here): it lets the library's
// ad code run under Robolectric. Loads answer on the main thread; shows put a plain placeholder on screen.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

public class MimoSdk {
    static final String TAG = "MimoSdk";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    /** True when a load for this position id must fail, as the service refuses an unknown id. */
    static boolean refuses(String positionId) {
        return positionId == null || positionId.isEmpty();
    }

    /** Answers a request later on the main thread, as the service answers over the network. */
    static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The plain view that stands for an ad. */
    static TextView placeholder(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 224, 130));
        return view;
    }
}
