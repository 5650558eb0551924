// Stand-in for the Play in-app update client: the host (Play Store) is not here; it answers that
// no update is available.
package com.google.android.play.core.appupdate;

/**
 * What the update check found.
 */
public class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /**
     * No update type is allowed when there is no update.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
