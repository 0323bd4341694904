// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): no network; the token is
// made once, locally, and kept for the life of the process. setToken lets a test choose it.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike the real call before a token exists.
     */
    public synchronized String getToken() {
        return token;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }
}
