// Stand-in for the push service's instance id: the push service is the host and is not here.
// The token is a random string made once per process. Only a test's own call to
// failNextTokenForTest makes the next request fail.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Gives this install's push token.
 */
public final class FirebaseInstanceId {
    /**
     * Made anew in each process, so the token changes on every restart, while a real token
     * persists until it is reset or deleted.
     */
    private static final FirebaseInstanceId instance = new FirebaseInstanceId(UUID.randomUUID().toString());

    private static boolean failNextToken;

    private final String token;

    private FirebaseInstanceId(String token) {
        this.token = token;
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * For tests only: the next token request fails, as when the push service cannot be reached, once.
     */
    public static void failNextTokenForTest() {
        failNextToken = true;
    }

    public Task<InstanceIdResult> getInstanceId() {
        if (failNextToken) {
            failNextToken = false;
            return Tasks.forException(new IllegalStateException("push service unreachable"));
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
