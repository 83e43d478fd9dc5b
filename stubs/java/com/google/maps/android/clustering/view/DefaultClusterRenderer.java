// Stand-in for android-maps-utils' default cluster renderer: draws a group of minClusterSize or
// more items as one marker, a circle showing its size, and every other item as its own marker.
// Subclasses dress the markers before they are added.
package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;
    private final float density;
    private final Map<Marker, Cluster<T>> clusters = new HashMap<>();
    private final Map<Marker, T> items = new HashMap<>();
    private int minClusterSize = 4;

    /**
     * This stub ignores the clusterManager argument and adds markers straight onto the map; the
     * library's renderer adds them through the manager's marker collections.
     */
    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public int getMinClusterSize() {
        return minClusterSize;
    }

    public void setMinClusterSize(int minClusterSize) {
        this.minClusterSize = minClusterSize;
    }

    /** Replaces the markers drawn so far with those of the given clusters. */
    public void onClustersChanged(Set<? extends Cluster<T>> newClusters) {
        // This stub redraws at once on the calling thread, removing every old marker first, unlike
        // the library, which renders in the background and animates markers.
        for (Marker marker : clusters.keySet()) marker.remove();
        for (Marker marker : items.keySet()) marker.remove();
        clusters.clear();
        items.clear();
        for (Cluster<T> cluster : newClusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                clusters.put(map.addMarker(options), cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    items.put(map.addMarker(options), item);
                }
            }
        }
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= minClusterSize;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        markerOptions.title(item.getTitle());
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        // This stub shows the exact size and uses it as the title; the library shows large sizes
        // by bucket, such as "50+".
        String size = String.valueOf(cluster.getSize());
        Bitmap icon = Bitmap.createBitmap((int) (40 * density), (int) (40 * density), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0, 87, 184));
        canvas.drawCircle(icon.getWidth() / 2f, icon.getHeight() / 2f, icon.getWidth() / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(size, icon.getWidth() / 2f, icon.getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        markerOptions.title(size).icon(BitmapDescriptorFactory.fromBitmap(icon));
    }

    /** The marker drawn for the item, or null when the item is in a cluster marker. */
    public Marker getMarker(T item) {
        for (Map.Entry<Marker, T> entry : items.entrySet()) {
            if (entry.getValue().equals(item)) return entry.getKey();
        }
        return null;
    }

    public Cluster<T> getCluster(Marker marker) {
        return clusters.get(marker);
    }

    public T getClusterItem(Marker marker) {
        return items.get(marker);
    }
}
