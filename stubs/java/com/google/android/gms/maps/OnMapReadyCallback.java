// Stand-in for the Google Maps SDK (play-services-maps): told when MapView's map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
