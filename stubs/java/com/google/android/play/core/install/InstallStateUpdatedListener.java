// Stand-in for the Play in-app update client: the host (Play Store) is not here, so no install
// state is ever reported.
package com.google.android.play.core.install;

/**
 * Told about the progress of an update install.
 */
public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
