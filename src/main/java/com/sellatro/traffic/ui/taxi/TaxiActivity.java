/*
 * Runs the taxi home screen. business starts a LocationUtil, and only its first fix sets mStart,
 * centres the map at zoom 12 and starts a reverse geocode that may replace the default start name.
 * A chosen destination comes back through onActivityResult and opens CallTaxiActivity with the
 * start and destination. A WaitTaxiBean of type 333 opens WaitTaxiActivity for a result, whose
 * order opens AppointTaxiActivity. EventBus registration and location updates last from initView
 * and business until onDestroy.
 */
package com.sellatro.traffic.ui.taxi;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.route.RouteSearch;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.thirdlib.amap.BaseMapActivity;
import com.sellatro.thirdlib.amap.LocationUtil;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.WaitTaxiBean;
import com.sellatro.traffic.tcp.message.taxi.CallTaxiMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Taxi home: the map on the user's fix, a destination field leading to CallTaxiActivity, and the
 * entries to the journeys and the settings. It starts WaitTaxiActivity for the call that
 * CallTaxiActivity posts, then AppointTaxiActivity for the order that comes back.
 */
public class TaxiActivity extends BaseMapActivity implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * These values only tell the two onActivityResult branches apart, so they must stay distinct.
     */
    private static final int REQUEST_END_CODE = 55;
    private static final int REQUEST_WAIT_CODE = 66;

    /**
     * Read by AppointTaxiActivity for the user's position.
     */
    LocationUtil mLocationUtil;
    private GeocodeSearch mGeocodeSearch;
    /**
     * Stays null until the first fix. Because only that fix sets it, every route starts where the
     * user was first located, not at later positions.
     */
    private LatLonPoint mStart;
    /**
     * This name is used as the start label until a reverse geocode succeeds; a failed geocode
     * leaves it as is.
     */
    private String mStartName = "当前位置";

    public static void start(Context context) {
        Intent intent = new Intent(context, TaxiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_taxi;
    }

    @Override
    protected void initView() {
        setToolbar("出租车", true, false);
        mMapView = findViewById(R.id.taxi_home_map);
        findViewById(R.id.taxi_end).setOnClickListener(v -> SearchActivity.start(this, false, REQUEST_END_CODE));
        findViewById(R.id.taxi_journey).setOnClickListener(v -> JourneyListActivity.start(this));
        findViewById(R.id.taxi_setting).setOnClickListener(v -> SettingActivity.start(this));
        // A WaitTaxiBean posted before this registration, or after onDestroy unregisters, never
        // reaches this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void business() {
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        mLocationUtil = new LocationUtil(this);
        mLocationUtil.setOnLocationListener(location -> {
            // The first fix centres the map and is named through the reverse geocode.
            if (mStart == null) {
                mStart = new LatLonPoint(location.getLatitude(), location.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                // Looks up the address within 200 m of the first fix. The answer arrives in
                // onRegeocodeSearched.
                mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(mStart, 200, GeocodeSearch.AMAP));
            }
        });
        mLocationUtil.setOnErrorListener(error -> ToastUtil.showToast(this, "定位出错"));
        // A missing permission or no enabled provider reaches the error listener inside this call
        // and shows a toast; the map then stays where it was.
        mLocationUtil.start();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // For example, city 杭州市 and district 西湖区 give the start name 杭州市,西湖区. On a failed code
            // the default name stays.
            mStartName = result.getRegeocodeAddress().getCity() + "," + result.getRegeocodeAddress().getDistrict();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(WaitTaxiBean bean) {
        // Only type 333 opens the waiting screen; any other type posted as a WaitTaxiBean is
        // ignored.
        if (bean.getType() == 333) {
            WaitTaxiActivity.start(this, bean.getAddress(), bean.getFromAndTo(), REQUEST_WAIT_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child result returns here, before either branch reads data, which may then
        // be null.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_END_CODE) {
            // A destination picked before any fix cannot form a route, so a toast is shown and no
            // call starts.
            if (mStart == null) {
                ToastUtil.showToast(this, "获取定位信息失败!");
                return;
            }
            Tip tip = data.getParcelableExtra("result_content");
            // The list holds the start name and then the destination name, in the same order as
            // the FromAndTo points built from mStart and the tip's point.
            ArrayList<String> address = new ArrayList<>();
            address.add(mStartName);
            address.add(tip.getName());
            CallTaxiActivity.start(this, address, new RouteSearch.FromAndTo(mStart, tip.getPoint()));
        } else if (requestCode == REQUEST_WAIT_CODE) {
            // The result_content extra is cast to CallTaxiMessage, so WaitTaxiActivity must return
            // that type under that key.
            AppointTaxiActivity.start(this, (CallTaxiMessage) data.getSerializableExtra("result_content"));
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the location listener here stops fixes reaching this destroyed screen and its
        // map.
        mLocationUtil.stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
