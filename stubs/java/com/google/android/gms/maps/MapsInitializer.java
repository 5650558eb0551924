// Stand-in for the Play services maps client: the maps setup. Nothing needs setting up here.
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Maps setup.
 */
public final class MapsInitializer {
    private MapsInitializer() {
    }

    /**
     * Does nothing in this stub and returns no result code, unlike the real one, which loads the
     * maps library and reports whether that worked.
     */
    public static void initialize(Context context) {
    }
}
