// Stands in for AMap's map SDK: how the user's location dot shows.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int mType;

    public MyLocationStyle myLocationType(int type) {
        mType = type;
        return this;
    }
}
