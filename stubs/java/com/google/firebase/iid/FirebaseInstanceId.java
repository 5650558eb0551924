// Stand-in for the push service's instance id: the push service is the host and is not here.
// The token is a random string made once per process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Gives this install's push token.
 */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId(UUID.randomUUID().toString());

    private final String token;

    private FirebaseInstanceId(String token) {
        this.token = token;
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
