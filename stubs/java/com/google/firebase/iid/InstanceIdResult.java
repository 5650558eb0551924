// Stand-in for the push service's instance id: the answer holding the push token.
package com.google.firebase.iid;

/**
 * Holds the push token.
 */
public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
