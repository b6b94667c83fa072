// Stands in for AMap's map SDK: a marker's picture (the drawable's id; nothing is drawn).
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }
}
