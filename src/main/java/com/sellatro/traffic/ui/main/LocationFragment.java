/*
 * Shows a nearby map that centres on the first usable location fix and lets the user toggle five
 * categories of nearby places as marker layers. One shared PoiSearch serves every category. Each
 * button click swaps in that category's query and records the category in item, and onPoiSearched
 * reads item to choose the marker icon and the list that keeps the markers. The location listener
 * keeps the search bound centred on the latest fix and posts each fix as a LatBean on the default
 * EventBus. A second click on a category removes its markers without searching.
 */
package com.sellatro.traffic.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.thirdlib.amap.BaseMapFragment;
import com.sellatro.thirdlib.amap.LocationUtil;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.LatBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import org.greenrobot.eventbus.EventBus;

public class LocationFragment extends BaseMapFragment implements PoiSearch.OnPoiSearchListener {
    /**
     * These view fields are filled by LocationFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.toolbar_title)
    TextView mToolBar;
    @BindView(R.id.location_bus)
    ImageView mBus;
    @BindView(R.id.location_bike)
    ImageView mBike;
    @BindView(R.id.location_dt)
    ImageView mDt;
    @BindView(R.id.location_stop)
    ImageView mStop;
    @BindView(R.id.location_ic)
    ImageView mIc;
    /**
     * Created in business, and onClick dereferences it, so clicks rely on business having run
     * first.
     */
    private PoiSearch mPoiSearch;
    private PoiSearch.Query mBusQuery;
    private PoiSearch.Query mBikeQuery;
    private PoiSearch.Query mDtQuery;
    private PoiSearch.Query mStopQuery;
    private PoiSearch.Query mIcQuery;
    /**
     * True until the first valid fix has set up the location dot and the camera; later fixes leave
     * the camera alone.
     */
    private boolean isLocation=true;
    /**
     * Markers currently on the map for each category, kept so the next click on that category
     * removes exactly these markers.
     */
    private List<Marker> mBusList = new ArrayList<>();
    private List<Marker> mBikeList = new ArrayList<>();
    private List<Marker> mDtList = new ArrayList<>();
    private List<Marker> mStopList = new ArrayList<>();
    private List<Marker> mIcList = new ArrayList<>();

    /**
     * Per-category on/off state, where true means the markers were requested and are shown. The
     * button background is gray while a category is on and white while it is off.
     */
    private boolean isBus = false;
    private boolean isBike = false;
    private boolean isDt = false;
    private boolean isStop = false;
    private boolean isIc = false;
    /**
     * Category of the last click: 0 bus, 1 bike, 2 subway, 3 parking, 4 IC card. The initial value
     * -1 matches no branch in onPoiSearched.
     */
    private int item = -1;

    public static LocationFragment newInstance() {
        Bundle args = new Bundle();
        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mMapView = view.findViewById(R.id.fragment_location_map);
        mToolBar.setText("附近");
    }

    @Override
    protected void business(View view) {
        // All five queries share the same type filter and an empty city and differ only in
        // keyword.
        mBusQuery = new PoiSearch.Query("公交站", "汽车服务|生活服务|交通设施服务|公共设施", "");
        mBikeQuery = new PoiSearch.Query("公共自行车", "汽车服务|生活服务|交通设施服务|公共设施", "");
        mDtQuery = new PoiSearch.Query("地铁", "汽车服务|生活服务|交通设施服务|公共设施", "");
        mStopQuery = new PoiSearch.Query("停车场", "汽车服务|生活服务|交通设施服务|公共设施", "");
        mIcQuery = new PoiSearch.Query("IC卡充值", "汽车服务|生活服务|交通设施服务|公共设施", "");
        // The bus query is only the starting one; onClick replaces it with setQuery before every
        // search.
        mPoiSearch = new PoiSearch(getActivity(), mBusQuery);
        mPoiSearch.setOnPoiSearchListener(this);

        LocationUtil locationUtil = BaseApplication.getInstance().getLocationUtil();
        if (locationUtil != null) {
            // Without a location utility no listener is registered, so this class never sets a
            // search bound.
            startLocation(locationUtil);
        } else {
            ToastUtil.showToast(getActivity(), "获取定位信息失败");
        }
    }


    private void startLocation(LocationUtil locationUtil) {
        locationUtil.setOnLocationListener(aMapLocation -> {
            // A fix whose latitude or longitude is exactly 0 counts as invalid and is ignored
            // entirely, including the EventBus post.
            if (aMapLocation.getLongitude()!=0&& aMapLocation.getLatitude()!=0) {
                // Every valid fix is posted, not just the first, so subscribers receive each
                // update.
                EventBus.getDefault().post(new LatBean(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                if (mPoiSearch != null) {
                    // The bound is refreshed on every fix, so a later click searches a radius of
                    // 100000 around the newest position.
                    mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 100000));
                }
                // Camera and location-dot setup run once. Clearing the flag at the end keeps later
                // fixes from moving the view again.
                if (isLocation){
                    MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
                    myLocationStyle.myLocationType(0);
                    aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
                    aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
                    aMap.getUiSettings().setZoomControlsEnabled(false);//放大缩小按钮
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    isLocation=false;
                }
            }
        });
        // Errors only show a toast, so the bound and camera keep their previous state.
        locationUtil.setOnErrorListener(aMapLocation -> ToastUtil.showToast(getActivity(), "定位出错"));

    }

    @OnClick({R.id.location_bus, R.id.location_bike, R.id.location_stop, R.id.location_ic, R.id.location_dt})
    public void onClick(View view) {
        // Every case follows the same steps: colour the button from the old state, remove that
        // category's markers, record the category in item, search only if the category was off,
        // then flip the state. Example: on the first bike click isBike is false, so the button
        // turns gray, an empty list is cleared, item becomes 1, a search starts and isBike becomes
        // true. On the second click the button turns white, the bike markers are removed, item is
        // set to 1 with no search, and isBike becomes false.
        switch (view.getId()) {
            case R.id.location_bike:
                mBike.setBackgroundColor(isBike ? this.getResources().getColor(R.color.white) : this.getResources().getColor(R.color.gray));
                for (Marker m : mBikeList) {
                    m.remove();
                }
                // Clearing the list after the removals keeps it in step with the map, so a later
                // toggle does not remove the same markers again.
                mBikeList.clear();
                item = 1;

                if (!isBike) {
                    mPoiSearch.setQuery(mBikeQuery);
                    mPoiSearch.searchPOIAsyn();
                }
                isBike = !isBike;
                break;
            case R.id.location_bus:
                mBus.setBackgroundColor(isBus ? this.getResources().getColor(R.color.white) : this.getResources().getColor(R.color.gray));
                for (Marker m : mBusList) {
                    m.remove();
                }
                mBusList.clear();
                item = 0;

                if (!isBus) {
                    mPoiSearch.setQuery(mBusQuery);
                    mPoiSearch.searchPOIAsyn();
                }
                isBus = !isBus;
                break;
            case R.id.location_dt:
                mDt.setBackgroundColor(isDt ? this.getResources().getColor(R.color.white) : this.getResources().getColor(R.color.gray));
                for (Marker m : mDtList) {
                    m.remove();
                }
                mDtList.clear();
                item = 2;

                if (!isDt) {
                    mPoiSearch.setQuery(mDtQuery);
                    mPoiSearch.searchPOIAsyn();
                }
                isDt = !isDt;
                break;
            case R.id.location_ic:
                mIc.setBackgroundColor(isIc ? this.getResources().getColor(R.color.white) : this.getResources().getColor(R.color.gray));
                for (Marker m : mIcList) {
                    m.remove();
                }
                mIcList.clear();
                item = 4;

                if (!isIc) {
                    mPoiSearch.setQuery(mIcQuery);
                    mPoiSearch.searchPOIAsyn();
                }
                isIc = !isIc;
                break;
            case R.id.location_stop:
                mStop.setBackgroundColor(isStop ? this.getResources().getColor(R.color.white) : this.getResources().getColor(R.color.gray));
                for (Marker m : mStopList) {
                    m.remove();
                }
                mStopList.clear();
                item = 3;

                if (!isStop) {
                    mPoiSearch.setQuery(mStopQuery);
                    mPoiSearch.searchPOIAsyn();
                }
                isStop = !isStop;
                break;
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Failures and null results are ignored silently.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        Observable.from(poiResult.getPois())
                .subscribe(newSubscriber(poiItem -> {
                    // item is read when the results arrive, so they go to the category of the most
                    // recent click. Each branch uses that category's icon and keeps the marker in
                    // its list for later removal.
                    if (item == 0) {
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_bus))
                                .position(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()))
                                .title(poiItem.getTitle().trim());
                        mBusList.add(aMap.addMarker(markerOptions));
                    } else if (item == 1) {
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_bike))
                                .position(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()))
                                .title(poiItem.getTitle().trim());
                        mBikeList.add(aMap.addMarker(markerOptions));
                    } else if (item == 2) {
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dt))
                                .position(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()))
                                .title(poiItem.getTitle().trim());
                        mDtList.add(aMap.addMarker(markerOptions));
                    } else if (item == 3) {
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_stop))
                                .position(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()))
                                .title(poiItem.getTitle().trim());
                        mStopList.add(aMap.addMarker(markerOptions));
                    } else if (item == 4) {
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_ic))
                                .position(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()))
                                .title(poiItem.getTitle().trim());
                        mIcList.add(aMap.addMarker(markerOptions));
                    }
                }));
    }

    /**
     * This class never requests single-item lookups, so this callback is empty.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    protected int getContentLayout() {
        // This layout must contain fragment_location_map and every id bound by
        // LocationFragment_ViewBinding.
        return R.layout.fragment_location;
    }
}
