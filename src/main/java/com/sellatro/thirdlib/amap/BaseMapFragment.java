/*
 * Fragment base that drives an AMap MapView through the fragment's life. onViewReady runs between
 * initView and business; it creates the map from the saved state and fetches aMap. The resume,
 * pause, save and destroy callbacks reach the view after the fragment's own.
 */
package com.sellatro.thirdlib.amap;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.sellatro.commonlib.main.BaseFragment;

/**
 * A fragment with a map: initView sets mMapView, then the map is created and aMap is ready in business.
 */
public abstract class BaseMapFragment extends BaseFragment {
    /**
     * Must be set in initView, because onViewReady uses it right after.
     */
    protected MapView mMapView;
    protected AMap aMap;

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
