package com.mibero.apps.nes.gcm;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Gives this install's push token, which the portal needs to reach the device.
 */
public class AppInstanceIdService {

    public static String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
