// Stand-in for the Play in-app update client: the state of an update install (none happen here).
package com.google.android.play.core.install;

/**
 * The state of an update install.
 */
public class InstallState {
}
