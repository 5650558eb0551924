// Stand-in for the Play in-app update client: the host (Play Store) is not here; it answers that
// no update is available. Only a test's own call to failNextCheckForTest makes the next check fail.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks for updates. There is never one, so no update flow starts and no install state changes.
 */
public class AppUpdateManager {
    private static boolean failNextCheck;

    AppUpdateManager() {
    }

    /**
     * For tests only: the next check fails, as on a device without the store service, once.
     */
    public static void failNextCheckForTest() {
        failNextCheck = true;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        if (failNextCheck) {
            failNextCheck = false;
            return Tasks.forException(new IllegalStateException("no store service"));
        }
        return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    /**
     * Returns whether a flow started; with no update available none does.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        return false;
    }

    /**
     * Keeps no listener, so onStateUpdate is never called, while the real manager reports download
     * and install progress to it.
     */
    public void registerListener(InstallStateUpdatedListener listener) {
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
    }
}
