/*
 * Static helpers: a StrictMode setup that logs every violation it detects, and an API level check.
 */
package com.example.android.bitmapfun.util;

import android.os.Build;
import android.os.StrictMode;

public class Utils {

    private Utils() {
    }

    /** Thread and VM policies that log what they detect. */
    public static void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

    public static boolean hasHoneycomb() {
        // Honeycomb is API level 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
