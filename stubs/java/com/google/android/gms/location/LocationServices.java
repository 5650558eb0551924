// Stand-in for the Play services location client: names the location API a client can add.
// The app finds the device's position through the platform's own location service.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Entry point of the location client.
 */
public final class LocationServices {
    public static final Api API = new Api();

    private LocationServices() {
    }
}
