// Stand-in for the Google Maps SDK (play-services-maps): converts between points of the world and
// of the map view (Web Mercator, 256 dp tiles, as the real maps).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double centreX;
    private final double centreY;
    private final double scale;
    private final double screenX;
    private final double screenY;
    private final int width;
    private final int height;

    Projection(GoogleMap map) {
        CameraPosition camera = map.getCameraPosition();
        centreX = x(camera.target);
        centreY = y(camera.target);
        scale = map.tileSize() * Math.pow(2, camera.zoom);
        int[] padding = map.padding();
        width = map.width();
        height = map.height();
        screenX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        screenY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location) - centreX;
        if (dx > 0.5) dx -= 1;
        if (dx < -0.5) dx += 1;
        return new Point((int) Math.round(screenX + dx * scale), (int) Math.round(screenY + (y(location) - centreY) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        return latLng(centreX + (point.x - screenX) / scale, centreY + (point.y - screenY) / scale);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(
                fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
    }

    /** Share of the world's width west of the location, 0 to 1. */
    static double x(LatLng location) {
        return location.longitude / 360 + 0.5;
    }

    /** Share of the world's height north of the location, 0 to 1. */
    static double y(LatLng location) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(location.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2), (x - 0.5) * 360);
    }
}
