/*
 * Stand-in for Firebase Instance ID, which is not served here and whose service can't be reached:
 * a plain stand-in that gives this install one random push token, as the service would after
 * registering it.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
