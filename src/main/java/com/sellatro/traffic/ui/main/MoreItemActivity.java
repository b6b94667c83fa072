/*
 * Shows a map of places matching a keyword near the user's position, with one marker per result.
 * start passes the keyword as an intent extra; initView reads it, sets the toolbar and registers
 * on the EventBus. business builds a POI query for that keyword over a fixed list of categories.
 * The first LatBean event centers the map, limits the search to a radius around that point and
 * starts the asynchronous search; onPoiSearched then adds the markers. Because mPoiSearch is
 * created in business, the first LatBean must arrive after business has run.
 */
package com.sellatro.traffic.ui.main;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sellatro.thirdlib.amap.BaseMapActivity;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.LatBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 周边服务的详情地图界面
 */
public class MoreItemActivity extends BaseMapActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Intent-extra key for the search keyword, which is also used as the toolbar title.
     */
    private static final String ENTRY_POSITION = "MoreItemActivity";

    private PoiSearch.Query mQuery;
    private String mTitle;
    private PoiSearch mPoiSearch;
    /**
     * Last received position: index 0 is latitude, index 1 is longitude.
     */
    private double[] mLatData = new double[2];
    /**
     * True until the first location event has been handled; later events only update mLatData.
     */
    private boolean isLocation = true;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, MoreItemActivity.class);
        intent.putExtra(ENTRY_POSITION, title);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_map;
    }


    @Override
    protected void initView() {
        // Reads with getSerializableExtra; the extra put by start is a String, which is
        // Serializable, so the cast holds.
        mTitle = (String) getIntent().getSerializableExtra(ENTRY_POSITION);
        mMapView = findViewById(R.id.activity_map);
        setToolbar(mTitle, true, false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void business() {
        // The keyword is the toolbar title, and the category types are joined with '|' into one
        // string.
        mQuery = new PoiSearch.Query(mTitle, "汽车服务|汽车销售|汽车维修|摩托车服务|" +
                "餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|" +
                "金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施", "");
        mPoiSearch = new PoiSearch(this, mQuery);
        mPoiSearch.setOnPoiSearchListener(this);
    }

    /**
     * 接收定位事件，首次定位时移动地图并搜索周边
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(LatBean event) {
        mLatData[0] = event.getLat();
        mLatData[1] = event.getLog();
        if (isLocation) {
            MyLocationStyle locationStyle = new MyLocationStyle();
            locationStyle.myLocationType(0);
            aMap.setMyLocationStyle(locationStyle);
            aMap.setMyLocationEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false); //关闭缩放按钮
            // Zoom is set to level 12 first, then the camera is centered on the received position.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLatData[0], mLatData[1])));
            // The search bound is a circle of radius 100000 centered on the same point the camera
            // moved to.
            mPoiSearch.setBound(new PoiSearch.SearchBound
                    (new LatLonPoint(mLatData[0], mLatData[1]), 100000));
            mPoiSearch.searchPOIAsyn();
            // Cleared after the first search so later location updates neither move the camera nor
            // repeat the search.
            isLocation = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLatData = null;
        // Unregistering stops further LatBean deliveries to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A failed search or a null result leaves the map without markers and reports nothing to
        // the user.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        // Each PoiItem is emitted in turn and becomes one marker at its coordinates, titled with
        // its trimmed name.
        Observable.from(poiResult.getPois()).subscribe(
                newSubscriber(item -> aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()))
                        .title(item.getTitle().trim()))));
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
}
