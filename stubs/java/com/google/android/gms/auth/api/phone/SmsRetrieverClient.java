// Stand-in for the Play services SMS retriever: the host service is not here. Starting it
// succeeds; no retrieved message is ever broadcast by it (the app's own SMS reading is the
// platform's).
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Starts waiting for a matching SMS.
 */
public final class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
