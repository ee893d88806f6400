/*
 * Wrappers over android.util.Log: i uses the caller's tag, and the other two log debug and error
 * lines under one fixed tag.
 */
package com.talveren.greeaccount.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "GreeAccount";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void greeD(String msg) {
        Log.d(TAG, msg);
    }

    public static void greeE(String msg) {
        Log.e(TAG, msg);
    }
}
