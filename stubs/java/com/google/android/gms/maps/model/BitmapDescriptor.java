// Stand-in for the Google Maps SDK (play-services-maps): a marker's image, here the default pin
// in a hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
