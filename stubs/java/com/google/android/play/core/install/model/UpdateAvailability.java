// Stand-in for the Play in-app update client: whether an update is available.
package com.google.android.play.core.install.model;

/**
 * Update availability values.
 */
public final class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private UpdateAvailability() {
    }
}
