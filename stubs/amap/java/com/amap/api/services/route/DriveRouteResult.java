// Stands in for AMap's search services: a driving-route answer.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
    private final LatLonPoint mStart;
    private final LatLonPoint mTarget;
    /**
     * This stub always holds exactly one path, where AMap may return several.
     */
    private final List<DrivePath> mPaths = new ArrayList<>();

    DriveRouteResult(LatLonPoint start, LatLonPoint target, DrivePath path) {
        mStart = start;
        mTarget = target;
        mPaths.add(path);
    }

    public List<DrivePath> getPaths() {
        return mPaths;
    }

    public LatLonPoint getStartPos() {
        return mStart;
    }

    public LatLonPoint getTargetPos() {
        return mTarget;
    }
}
