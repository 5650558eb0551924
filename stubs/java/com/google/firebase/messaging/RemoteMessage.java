// Stand-in for the push service's message: the push service is the host; a message carries the
// data map it was sent with.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * A push message.
 */
public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
