// Stand-in for the Google Maps SDK (play-services-maps: its MapView draws nothing and never hands
// out a map without Google Play services). Hands its GoogleMap to getMapAsync's callback, draws
// the circles, pins and location dot on a plain background, turns taps into clicks, and keeps the
// camera in the saved state under "map_state".
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "map_state";
    private static final int[] BACKGROUNDS = {
            Color.WHITE, Color.rgb(232, 234, 237), Color.rgb(64, 84, 60), Color.rgb(222, 227, 205), Color.rgb(84, 96, 80)};

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Restores the camera that onSaveInstanceState kept. */
    public void onCreate(Bundle savedInstanceState) {
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE_KEY);
        if (state != null) {
            map.setCamera(new CameraPosition(
                    new LatLng(state.getDouble("latitude"), state.getDouble("longitude")), state.getFloat("zoom")));
        }
    }

    /** The callback gets the map once the main looper runs, as with the real SDK. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    // The stand-in has no tiles to load or release along the lifecycle.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        Bundle state = new Bundle();
        state.putDouble("latitude", camera.target.latitude);
        state.putDouble("longitude", camera.target.longitude);
        state.putFloat("zoom", camera.zoom);
        outState.putBundle(STATE_KEY, state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() < BACKGROUNDS.length ? BACKGROUNDS[map.getMapType()] : Color.WHITE);
        Projection projection = map.getProjection();
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        for (Circle circle : map.circles()) {
            Point centre = projection.toScreenLocation(circle.getCenter());
            // Metres per pixel at the circle's latitude.
            double metres = 40075016.686 * Math.cos(Math.toRadians(circle.getCenter().latitude))
                    / (map.tileSize() * Math.pow(2, map.getCameraPosition().zoom));
            paint.setColor(circle.getStrokeColor());
            paint.setStrokeWidth(circle.getStrokeWidth());
            canvas.drawCircle(centre.x, centre.y, (float) (circle.getRadius() / metres), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers()) {
            Point point = projection.toScreenLocation(marker.getPosition());
            Bitmap bitmap = marker.getBitmap();
            if (bitmap != null) {
                // This stub centres the bitmap on the marker's position, whereas the real SDK
                // anchors a marker's image at its bottom centre by default.
                canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight() / 2f, null);
            } else {
                paint.setColor(Color.HSVToColor(new float[]{marker.getHue(), 0.9f, 0.9f}));
                canvas.drawCircle(point.x, point.y, 8 * density, paint);
            }
        }
        Location location = map.myLocation();
        if (location != null) {
            Point point = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            paint.setColor(Color.rgb(66, 133, 244));
            canvas.drawCircle(point.x, point.y, 6 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a short tap is handled here, and it goes to GoogleMap.onTap; drags and pinches
        // never move the camera in this stub, unlike the real map, which pans and zooms with
        // gestures.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.onTap(event.getX(), event.getY());
        }
        return true;
    }
}
