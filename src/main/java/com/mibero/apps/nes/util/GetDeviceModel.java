/*
 * Names the device as its manufacturer and model, joined by one space.
 */
package com.mibero.apps.nes.util;

import android.os.Build;

public class GetDeviceModel {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
