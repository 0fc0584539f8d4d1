/*
 * Passes error messages straight to Android's Log.e under the caller's tag.
 */
package com.utils;

import android.util.Log;

public class MyLogger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
