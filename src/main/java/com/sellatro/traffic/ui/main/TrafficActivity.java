/*
 * Shows a map with the live traffic layer on, centered once on the position held by the
 * application's location helper. initView binds the map view and toolbar, and business turns on
 * traffic, then moves the camera if a location is available.
 */
package com.sellatro.traffic.ui.main;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.thirdlib.amap.BaseMapActivity;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.R;

/**
 * 实时路况显示界面
 */
public class TrafficActivity extends BaseMapActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TrafficActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_map;
    }


    @Override
    protected void initView() {
        mMapView = findViewById(R.id.activity_map);
        setToolbar("实时路况", true, false);
    }

    @Override
    protected void business() {
        // Traffic is enabled before the location checks, so the layer shows even when locating
        // fails.
        aMap.setTrafficEnabled(true);
        // Without a location helper the user gets a toast and the camera stays at its default
        // position.
        if (BaseApplication.getInstance().getLocationUtil() == null) {
            ToastUtil.showToast(TrafficActivity.this, "获取定位信息失败!");
            return;
        }
        double[] data = BaseApplication.getInstance().getLocationUtil().getLocation();
        // A null location leaves the camera unmoved; otherwise index 0 is used as latitude and
        // index 1 as longitude, at zoom 12.
        if (data != null) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(data[0], data[1])));
        }
    }

}
