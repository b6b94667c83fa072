package com.sellatro.thirdlib.amap;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.sellatro.commonlib.main.BaseActivity;

/**
 * A screen with a map: initView sets mMapView, then the map is created and aMap is ready in business.
 */
public abstract class BaseMapActivity extends BaseActivity {
    protected MapView mMapView;
    protected AMap aMap;

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
    }

    /**
     * @param shadow whether the toolbar casts its shadow over the map
     */
    protected void setToolbar(String title, boolean back, boolean shadow) {
        setToolbar(title, back);
        getSupportActionBar().setElevation(shadow ? 4 * getResources().getDisplayMetrics().density : 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
