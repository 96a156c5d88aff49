/*
 * Stand-in for Crashlytics, which is not served here: a plain stand-in that lets the app's code
 * run. Its log lines go to the device log instead of a crash report.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(String msg) {
        Log.i("Crashlytics", msg);
    }
}
