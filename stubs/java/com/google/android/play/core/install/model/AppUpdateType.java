// Stand-in for the Play in-app update client: the kinds of update flow.
package com.google.android.play.core.install.model;

/**
 * Update flow kinds.
 */
public final class AppUpdateType {
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
