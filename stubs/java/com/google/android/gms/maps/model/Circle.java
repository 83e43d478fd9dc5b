// Stand-in for the Google Maps SDK (play-services-maps): a circle on the map, which GoogleMap
// keeps until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> circles;
    private final CircleOptions options;

    /** Made by GoogleMap.addCircle, which keeps it in circles. */
    public Circle(List<Circle> circles, CircleOptions options) {
        this.circles = circles;
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    /** In metres. */
    public double getRadius() {
        return options.radius;
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public void remove() {
        circles.remove(this);
    }
}
