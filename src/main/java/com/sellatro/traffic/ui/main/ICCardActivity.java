/*
 * Shows a map centred on the current location and marks nearby places found by an IC card top-up
 * keyword search. business builds one PoiSearch, registers this activity as its listener and
 * starts an asynchronous search bounded around the location. The AMap SDK then calls
 * onPoiSearched, which adds one marker per result to aMap, the map object supplied by the base
 * class.
 */
package com.sellatro.traffic.ui.main;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.thirdlib.amap.BaseMapActivity;
import com.sellatro.thirdlib.amap.LocationUtil;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.R;

import rx.Observable;

public class ICCardActivity extends BaseMapActivity implements PoiSearch.OnPoiSearchListener {

    private PoiSearch mPoiSearch;
    private PoiSearch.Query mQuery;

    public static void start(Context context) {
        Intent starter = new Intent(context, ICCardActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        mMapView = findViewById(R.id.activity_map);
        setToolbar("IC卡充值", true, false);
    }

    @Override
    protected void business() {
        // The second argument limits results to the "|"-separated type groups, and the empty third
        // argument leaves the city unset, so only the bound limits the area.
        mQuery = new PoiSearch.Query("IC卡充值", "汽车服务|生活服务|交通设施服务|公共设施", "");
        mPoiSearch = new PoiSearch(this, mQuery);
        mPoiSearch.setOnPoiSearchListener(this);
        LocationUtil locationUtil = BaseApplication.getInstance().getLocationUtil();
        if (locationUtil != null) {
            // The indexing below reads the array as [latitude, longitude]; when it is null,
            // neither the camera moves nor a search starts.
            double[] location = BaseApplication.getInstance().getLocationUtil().getLocation();
            if(location!=null){
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location[0], location[1])));
                // The search covers a circle of radius 100000 around the same point the camera was
                // centred on.
                mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location[0], location[1]), 100000));
                mPoiSearch.searchPOIAsyn();
            }
        } else {
            // Without a location utility the search still runs, centred on latitude 0, longitude
            // 0.
            ToastUtil.showToast(this, "获取定位信息失败!");
            mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(0, 0), 100000));
            mPoiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Failed calls and null results are dropped silently, with no marker and no message.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        Observable.from(poiResult.getPois())
                .subscribe(newSubscriber(poiItem -> {
                    // Each POI becomes a default marker, and its title is trimmed of surrounding
                    // whitespace.
                    aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()))
                            .title(poiItem.getTitle().trim()));
                }));
    }

    /**
     * This class never requests single-item lookups, so this callback does nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_map;
    }
}
