/*
 * Keeps the running Application in a static field set during onCreate, and holds one LocationUtil
 * slot that screens set and read. getInstance returns null before onCreate runs, and
 * getLocationUtil returns null until setLocationUtil is called.
 */
package com.sellatro.traffic;

import android.app.Application;

import com.sellatro.thirdlib.amap.LocationUtil;

public class BaseApplication extends Application {

    private static BaseApplication mInstance;

    /** The screens' running LocationUtil, shared with the map screens */
    private LocationUtil mLocationUtil;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public LocationUtil getLocationUtil() {
        return mLocationUtil;
    }

    public void setLocationUtil(LocationUtil locationUtil) {
        mLocationUtil = locationUtil;
    }
}
