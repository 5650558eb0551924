// Stand-in for the Play services client: an API a client asks for. Every API is at hand here,
// so it holds nothing.
package com.google.android.gms.common.api;

/**
 * An API a client can add.
 */
public final class Api {
}
