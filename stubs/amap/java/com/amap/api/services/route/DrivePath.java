// Stands in for AMap's search services: one driving path, its points and its length.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath {
    private final List<LatLonPoint> mPolyline;
    private final float mDistance;

    DrivePath(List<LatLonPoint> polyline, float distance) {
        mPolyline = polyline;
        mDistance = distance;
    }

    /** the points from start to target */
    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }

    /** metres */
    public float getDistance() {
        return mDistance;
    }
}
