// Stand-in for android-maps-utils' clustering (its map comes from the Maps SDK, which needs Google
// Play services). Groups the items as maps-utils' default algorithm does: each item not yet taken
// gathers the items within 100 dp around it at the camera's zoom level. The renderer draws the
// groups; marker clicks go to the cluster or item listener. Clusters at once, not in the
// background as maps-utils does.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    private static final double MAX_DISTANCE = 100;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private Float clusteredZoom;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public DefaultClusterRenderer<T> getRenderer() {
        return renderer;
    }

    /** The old renderer's markers go; the new one draws the items. */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer.onClustersChanged(new LinkedHashSet<>());
        this.renderer = renderer;
        cluster();
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    public void clearItems() {
        items.clear();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    /** Groups the items anew and has the renderer draw the groups. */
    public void cluster() {
        CameraPosition camera = map.getCameraPosition();
        clusteredZoom = camera.zoom;
        double span = MAX_DISTANCE / Math.pow(2, (int) camera.zoom) / 256;
        Map<T, Double> distances = new HashMap<>();
        Map<T, Group<T>> groups = new HashMap<>();
        Set<Group<T>> result = new LinkedHashSet<>();
        for (T candidate : items) {
            if (groups.containsKey(candidate)) continue;
            Group<T> group = new Group<>(candidate.getPosition());
            result.add(group);
            for (T item : items) {
                double dx = x(item.getPosition()) - x(candidate.getPosition());
                double dy = y(item.getPosition()) - y(candidate.getPosition());
                if (Math.abs(dx) > span / 2 || Math.abs(dy) > span / 2) continue;
                double distance = dx * dx + dy * dy;
                Double existing = distances.get(item);
                if (existing != null) {
                    if (existing <= distance) continue;
                    groups.get(item).items.remove(item);
                }
                distances.put(item, distance);
                group.items.add(item);
                groups.put(item, group);
            }
        }
        result.removeIf(group -> group.items.isEmpty());
        renderer.onClustersChanged(new LinkedHashSet<>(result));
    }

    /** Groups anew when the zoom changed. */
    @Override
    public void onCameraIdle() {
        if (clusteredZoom == null || clusteredZoom != map.getCameraPosition().zoom) cluster();
    }

    /** Returns whether the cluster or item listener took the click. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        T item = renderer.getClusterItem(marker);
        return item != null && clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
    }

    private static double x(LatLng position) {
        return position.longitude / 360 + 0.5;
    }

    private static double y(LatLng position) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(position.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static final class Group<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        private final List<T> items = new ArrayList<>();

        Group(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
