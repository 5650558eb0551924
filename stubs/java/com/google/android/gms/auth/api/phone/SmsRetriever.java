// Stand-in for the Play services SMS retriever: the host service is not here.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

/**
 * Gives the SMS retriever client.
 */
public final class SmsRetriever {
    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
