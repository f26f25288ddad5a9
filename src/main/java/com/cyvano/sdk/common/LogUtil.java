/*
 * Thin wrappers over android.util.Log that give every SDK message one fixed tag, so all SDK output
 * can be filtered together.
 */
package com.cyvano.sdk.common;

import android.util.Log;

/**
 * SDK日志
 */
public class LogUtil {
    private static final String TAG = "CyvanoSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
