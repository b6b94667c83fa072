/*
 * Converts a DrivePath's points to map coordinates once, in the constructor. addToMap then puts
 * markers and one polyline on the map and remembers them, so removeFromMap can take them all off
 * again. zoomToSpan only moves the camera and works whether or not the route is drawn. Node
 * visibility must be set before addToMap, since only addToMap reads it.
 */
package com.sellatro.thirdlib.amap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route: start and end markers, the through points, the path's nodes and the path.
 */
public class DrivingRouteOverlay {
    private final AMap mMap;
    private final LatLonPoint mStart;
    private final LatLonPoint mEnd;
    private final List<LatLonPoint> mThrough;
    /**
     * The path in map coordinates, built once; later changes to the DrivePath are not seen here.
     */
    private final List<LatLng> mPath = new ArrayList<>();
    /**
     * Every marker this overlay added, kept so removeFromMap can remove them.
     */
    private final List<Marker> mMarkers = new ArrayList<>();
    private Polyline mPolyline;
    private boolean mNodeIconVisible = true;

    public DrivingRouteOverlay(AMap map, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> through) {
        mMap = map;
        mStart = start;
        mEnd = end;
        mThrough = through;
        for (LatLonPoint point : path.getPolyline()) {
            mPath.add(toLatLng(point));
        }
    }

    /** whether the path's inner nodes get markers */
    public void setNodeIconVisibility(boolean visible) {
        mNodeIconVisible = visible;
    }

    public void addToMap() {
        mMarkers.add(mMap.addMarker(new MarkerOptions().position(toLatLng(mStart)).title("起点")));
        mMarkers.add(mMap.addMarker(new MarkerOptions().position(toLatLng(mEnd)).title("终点")));
        // Through points are optional; null skips them.
        if (mThrough != null) {
            for (LatLonPoint point : mThrough) {
                mMarkers.add(mMap.addMarker(new MarkerOptions().position(toLatLng(point)).title("途经点")));
            }
        }
        if (mNodeIconVisible) {
            // Skips the first and last path points. A path of 5 points gets node markers at
            // indexes 1, 2 and 3; a path of 2 points gets none.
            for (int i = 1; i < mPath.size() - 1; i++) {
                mMarkers.add(mMap.addMarker(new MarkerOptions().position(mPath.get(i))));
            }
        }
        mPolyline = mMap.addPolyline(new PolylineOptions().addAll(mPath));
    }

    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }

    /** moves the camera to the box around the route */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder().include(toLatLng(mStart)).include(toLatLng(mEnd));
        for (LatLng point : mPath) {
            builder.include(point);
        }
        // The 50 is the padding in pixels around the box.
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        // LatLonPoint comes from the route search and LatLng is used by the map; both hold the
        // same latitude and longitude.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
