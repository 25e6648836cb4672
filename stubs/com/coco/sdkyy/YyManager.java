// Small working replacement for the analytics SDK: it keeps each action number it is given, in
// order, and logs it under the tag "YyManager".
package com.coco.sdkyy;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class YyManager {
    private static final String TAG = "YyManager";
    private static YyManager instance;
    private String key;
    private final List<Integer> actions = new ArrayList<>();

    public static void init(Application application, String key) {
        getYy(application).key = key;
        Log.i(TAG, "init key=" + key);
    }

    public static synchronized YyManager getYy(Context context) {
        if (instance == null) {
            instance = new YyManager();
        }
        return instance;
    }

    public synchronized void addAction(int action) {
        actions.add(action);
        Log.i(TAG, "addAction " + action + " (key=" + key + ", all: " + actions + ")");
    }
}
