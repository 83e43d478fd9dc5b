// Stand-in for the Google Maps SDK (play-services-maps): a pin on the map, which GoogleMap keeps
// until it is removed.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import java.util.List;

public final class Marker {
    private final List<Marker> markers;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;

    /** Made by GoogleMap.addMarker, which keeps it in markers. */
    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** The hue of the pin, for drawing it. */
    public float getHue() {
        return icon.hue;
    }

    /** The marker's bitmap, for drawing it; null for a pin. */
    public Bitmap getBitmap() {
        return icon.bitmap;
    }

    public void remove() {
        markers.remove(this);
    }
}
