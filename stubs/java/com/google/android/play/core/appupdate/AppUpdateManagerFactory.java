// Stand-in for the Play in-app update client: the host (Play Store) is not here; it answers that
// no update is available.
package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Gives the update manager.
 */
public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    /**
     * Ignores the context, which the real factory uses to reach the store service.
     */
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
