// Stand-in for the Play services maps client: a map view that draws nothing; it hands its map
// to getMapAsync callers.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty view holding one map.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing needs setting up here.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Nor here: the view draws nothing, so it has nothing to resume, pause or release.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Hands over the map later, on the main thread, as the real view does.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
