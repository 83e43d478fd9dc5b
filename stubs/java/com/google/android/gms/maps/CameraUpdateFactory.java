// Stand-in for the Google Maps SDK (play-services-maps): camera moves to a point, a point and zoom,
// or so that some bounds fill the map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return new CameraPosition(target, map.getCameraPosition().zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return new CameraPosition(target, zoom);
            }
        };
    }

    /** Like the real SDK, needs the map laid out: it throws while the map has no size. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                int width = map.width() - 2 * padding;
                int height = map.height() - 2 * padding;
                if (map.width() == 0 || map.height() == 0) {
                    throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
                }
                double west = Projection.x(bounds.southwest);
                double east = Projection.x(bounds.northeast);
                if (east < west) east += 1;
                double north = Projection.y(bounds.northeast);
                double south = Projection.y(bounds.southwest);
                double fit = Math.min(width / (east - west), height / (south - north)) / map.tileSize();
                float zoom = (float) (Math.log(fit) / Math.log(2));
                return new CameraPosition(Projection.latLng((west + east) / 2, (north + south) / 2), zoom);
            }
        };
    }
}
