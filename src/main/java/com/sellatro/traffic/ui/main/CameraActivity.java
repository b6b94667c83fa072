/*
 * Displays camera positions on a map and lets the user jump to a camera by name. business wires
 * the marker-click and map-click listeners and the info window adapter. If a location is known it
 * moves the map there at zoom 12, then it requests the camera list. createMarker turns each
 * returned camera into a marker, stores it in mMarkerList under the camera name and fills mTitles
 * in the same order, and the find button offers those titles in a single-choice dialog. mMarker
 * tracks the marker picked last, by dialog choice or by marker tap, so that a map tap can hide its
 * info window.
 */
package com.sellatro.traffic.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.sellatro.commonlib.utils.CommonDialog;
import com.sellatro.thirdlib.amap.BaseMapActivity;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.R;
import com.sellatro.traffic.adapter.main.InfoWinAdapter;
import com.sellatro.traffic.entry.online.CameraBean;
import com.sellatro.traffic.http.Online.OnlineClient;

import java.util.List;
import java.util.TreeMap;

import rx.Observable;

/**
 * Description: 视频摄像头
 * Map screen showing one marker per camera and a picker that jumps to a chosen camera.
 */

public class CameraActivity extends BaseMapActivity implements AMap.OnMapClickListener,AMap.OnMarkerClickListener{

    @BindView(R.id.activity_camera_find)
    TextView mFind;
    private final int TAKE_LOCATION = 666;
    private InfoWinAdapter mAdapter;
    /**
     * Maps camera name to marker, so a repeated name keeps only the marker added last in the map,
     * while both markers stay on the map.
     */
    private TreeMap<String,Marker> mMarkerList = new TreeMap<>();
    private Marker mMarker;
    private String[] mTitles;
    /**
     * Write position in mTitles while createMarker walks the list.
     */
    private int mTitleIndex;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_camera;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mMapView = findViewById(R.id.activity_camera_map);
        setToolbar("视频监控", true,false);
    }

    @Override
    protected void business() {
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        mAdapter = new InfoWinAdapter(this);
        aMap.setInfoWindowAdapter(mAdapter);

        double[] location = BaseApplication.getInstance().getLocationUtil().getLocation();
        // location[0] is used as latitude and location[1] as longitude. Zoom is applied before the
        // centre change, and with no location the map keeps its default camera.
        if(location != null){
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12f));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location[0],location[1])));
        }
        getCameraList();
    }
    @OnClick({R.id.activity_camera_find})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_camera_find:
                // camera list may not have loaded yet
                if(mTitles != null && mTitles.length>0){
                    // The dialog opens with index 0 preselected. The chosen title is looked up in
                    // mMarkerList, its info window is filled through the adapter and shown, and
                    // the map is recentred on that marker without changing the zoom.
                    CommonDialog.create(CameraActivity.this).setSingleChoice(mTitles, 0, (view, which, title) -> {
                        mFind.setText(title);
                        mMarker = mMarkerList.get(title);
                        mAdapter.getInfoContents(mMarker);
                        mMarker.showInfoWindow();
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mMarker.getPosition()));
                    }).show();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMarkerList.clear();
    }

    private void getCameraList(){
        showProgress(getString(R.string.common_get_data), true, null);
        // The progress shown above is stopped when the list arrives, before any markers are built.
        OnlineClient.getInstance().getCameraList().subscribe(newSubscriber(list -> {
            stopProgress();
            createMarker(list);
        }));
    }

    /**
     * The title array is sized to the list first, so mTitleIndex must be reset to 0 before
     * filling it.
     */
    private void createMarker(List<CameraBean> list){
        mTitles = new String[list.size()];
        mTitleIndex = 0;
        Observable.from(list).subscribe(newSubscriber(bean -> {
            mTitles[mTitleIndex] = bean.getCAMERANAME();
            mTitleIndex ++;
            // Each marker's snippet holds the camera name and its title holds the index code, so
            // the name serves both as the map key and as the snippet text.
            mMarkerList.put(bean.getCAMERANAME(),aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_camera))
                    .position(new LatLng(bean.getLat(),bean.getLon()))
                    .snippet(bean.getCAMERANAME())
                    .title(bean.getCAMERAINDEXCODE())));
        }));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if(mMarker != null){
            mMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        mMarker = marker;
        // Returning false leaves the map's default marker-click handling in place after the tapped
        // marker is recorded.
        return false;
    }
}
