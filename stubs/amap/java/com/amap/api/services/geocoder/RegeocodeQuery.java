// Stands in for AMap's search services: the point to reverse-geocode.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint mPoint;

    /** the nearest place answers, whatever the radius; latLonType is GeocodeSearch.AMAP */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        mPoint = point;
    }
}
