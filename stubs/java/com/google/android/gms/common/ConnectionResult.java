// Stand-in for the Play services client: why a connection to the host services failed. The
// stand-in client always connects, so none is ever made.
package com.google.android.gms.common;

/**
 * A failed connection's result.
 */
public final class ConnectionResult {
    private ConnectionResult() {
    }
}
