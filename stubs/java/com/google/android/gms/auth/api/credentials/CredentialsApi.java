// Stand-in for the Play services credentials API: the device's phone-number picker is a host
// service that is not here.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Gives the intent that opens the phone-number picker.
 */
public final class CredentialsApi {
    public CredentialsApi() {
    }

    /**
     * With no picker on this device the intent opens nothing, so no number comes back.
     */
    public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
        return PendingIntent.getActivity(client.getContext(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
    }
}
