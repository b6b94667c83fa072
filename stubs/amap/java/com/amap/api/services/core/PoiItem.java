// Stands in for AMap's search services: one place found by PoiSearch.
package com.amap.api.services.core;

public class PoiItem {
    private final String mTitle;
    private final LatLonPoint mPoint;

    public PoiItem(String title, LatLonPoint point) {
        mTitle = title;
        mPoint = point;
    }

    public String getTitle() {
        return mTitle;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }
}
