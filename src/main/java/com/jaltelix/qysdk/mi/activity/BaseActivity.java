package com.jaltelix.qysdk.mi.activity;

import android.app.Activity;

/**
 * Common base of the library's own screens.
 */
public class BaseActivity extends Activity {
}
