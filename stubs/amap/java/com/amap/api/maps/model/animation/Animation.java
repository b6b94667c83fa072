// Stands in for AMap's map SDK: a marker animation.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    private long mDuration;

    /** milliseconds */
    public void setDuration(long duration) {
        mDuration = duration;
    }
}
