// Stands in for AMap's map SDK: a camera move.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
    }

    /** the camera after this move; bounds: their centre, at the zoom where their span fills a 256-pixel tile */
    CameraPosition apply(CameraPosition camera) {
        if (mBounds != null) {
            double span = Math.max(mBounds.northeast.latitude - mBounds.southwest.latitude,
                    mBounds.northeast.longitude - mBounds.southwest.longitude);
            float zoom = (float) Math.floor(Math.log(360 / Math.max(span, 1e-5)) / Math.log(2));
            return new CameraPosition(new LatLng((mBounds.northeast.latitude + mBounds.southwest.latitude) / 2,
                    (mBounds.northeast.longitude + mBounds.southwest.longitude) / 2), Math.max(3, Math.min(19, zoom)));
        }
        return new CameraPosition(mTarget != null ? mTarget : camera.target, Float.isNaN(mZoom) ? camera.zoom : mZoom);
    }
}
