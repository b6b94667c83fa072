/*
 * Shows a confirmation screen for a taxi call. It reads a start/end point pair and two display
 * names from the launching Intent, draws the driving route between them, and lets the user replace
 * either endpoint through SearchActivity before sending the trip onward. business() fills the
 * fields and starts the first route query. onActivityResult rebuilds the point pair and queries
 * again, and onDriveRouteSearched draws whichever result arrives. The address list and mFromAndTo
 * are shared by these steps and are what the call button posts on the EventBus, so the list keeps
 * the start name at index 0 and the end name at index 1.
 */
package com.sellatro.traffic.ui.taxi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.thirdlib.amap.BaseMapActivity;
import com.sellatro.thirdlib.amap.DrivingRouteOverlay;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.WaitTaxiBean;
import com.sellatro.traffic.utils.UserInfoUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CallTaxiActivity extends BaseMapActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * 启动叫车确认界面
     * @param context 上下文
     */
    public static void start(Context context, ArrayList<String> address, RouteSearch.FromAndTo fromAndTo) {
        Intent intent = new Intent(context, CallTaxiActivity.class);
        intent.putExtra(ENTRY_BEAN, fromAndTo);
        intent.putStringArrayListExtra(ENTRY_ADDRESS, address);
        context.startActivity(intent);
    }

    @BindView(R.id.call_taxi_start)
    TextView mStartContent;
    @BindView(R.id.call_taxi_end)
    TextView mEndContent;
    @BindView(R.id.call_taxi_action)
    TextView mCallAction;

    /**
     * Intent extra keys: ENTRY_BEAN carries the Parcelable FromAndTo and ENTRY_ADDRESS carries the
     * list of names.
     */
    private static final String ENTRY_BEAN = "CallTaxiActivity";
    private static final String ENTRY_ADDRESS = "EntryAddress";

    private RouteSearch mRouteSearch;
    private DrivingRouteOverlay drivingRouteOverlay;
    /**
     * The current endpoints are kept separately so that onActivityResult can replace one side and
     * rebuild the pair with the other side unchanged.
     */
    private LatLonPoint startLatLonPoint;
    private LatLonPoint endLatLonPoint;
    private RouteSearch.FromAndTo mFromAndTo;
    private ArrayList<String> address;

    /**
     * Request codes passed to SearchActivity; onActivityResult uses them to tell which endpoint
     * the returned tip replaces.
     */
    private static final int REQUEST_START_CODE = 77;
    private static final int REQUEST_END_CODE = 55;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_call_taxi;
    }

    @Override
    protected void initView() {
        setToolbar("确认叫车", true, false);
        // mMapView is not declared here, so it is the field inherited from BaseMapActivity, set
        // from this layout.
        mMapView = findViewById(R.id.call_taxi_map);
    }

    @Override
    protected void business() {
        mFromAndTo = getIntent().getParcelableExtra(ENTRY_BEAN);
        address = getIntent().getStringArrayListExtra(ENTRY_ADDRESS);
        mStartContent.setText(address.get(0));
        mEndContent.setText(address.get(1));

        // The listener is set before setRouteSearch queues the asynchronous query; without it
        // onDriveRouteSearched would never receive the result.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        startLatLonPoint = mFromAndTo.getFrom();
        endLatLonPoint = mFromAndTo.getTo();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));

        setRouteSearch(mFromAndTo);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        stopProgress();
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    final DrivePath drivePath = result.getPaths().get(0);
                    drivingRouteOverlay = new DrivingRouteOverlay(
                            aMap, drivePath, result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Moves the camera so that the whole drawn route fits on screen.
                    drivingRouteOverlay.zoomToSpan();
                } else {
                    ToastUtil.showToast(this, R.string.no_result);
                }

            } else {
                ToastUtil.showToast(this, R.string.no_result);
            }
        } else {
            ToastUtil.showToast(this, errorCode + "");
        }
    }

    @OnClick({R.id.call_taxi_start, R.id.call_taxi_end, R.id.call_taxi_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_taxi_start:
                SearchActivity.start(this, false, REQUEST_START_CODE);
                break;
            case R.id.call_taxi_end:
                SearchActivity.start(this, false, REQUEST_END_CODE);
                break;
            case R.id.call_taxi_action:
                // The button is disabled first to block repeat taps. It is re-enabled only on the
                // not-logged-in path, because the other path finishes the activity.
                mCallAction.setClickable(false);
                if (!UserInfoUtil.getIsLogin(this)) {
                    LoginDialog.create(this).show();
                    mCallAction.setClickable(true);
                    return;
                }

                // The event carries the address list and mFromAndTo as they stand after any edits
                // made through SearchActivity.
                WaitTaxiBean bean = new WaitTaxiBean();
                bean.setType(333);
                bean.setAddress(address);
                bean.setFromAndTo(mFromAndTo);
                EventBus.getDefault().post(bean);

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay stays null if no route was ever drawn.
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removeFromMap();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used, and the tip is read under "result_content". For
        // example, a result for REQUEST_END_CODE (55) replaces endLatLonPoint and address index 1
        // and keeps startLatLonPoint. A new FromAndTo is then built and a new route query starts.
        // A result with any other request code still triggers a re-query with the points
        // unchanged.
        if (resultCode == RESULT_OK) {
            Tip tip = data.getParcelableExtra("result_content");
            if (requestCode == REQUEST_START_CODE) {
                startLatLonPoint = tip.getPoint();
                mStartContent.setText(tip.getName());
                address.set(0, tip.getName());
            } else if (requestCode == REQUEST_END_CODE) {
                mEndContent.setText(tip.getName());
                endLatLonPoint = tip.getPoint();
                address.set(1, tip.getName());
            }

            mFromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint);
            setRouteSearch(mFromAndTo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setRouteSearch(RouteSearch.FromAndTo fromAndTo) {
        // Builds a driving query for the pair with mode 2, no pass-by points, no avoid areas and
        // an empty avoid-road string. The progress dialog shown next is stopped in
        // onDriveRouteSearched.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        showProgress("正在规划路线", true, null);
        mRouteSearch.calculateDriveRouteAsyn(query);
    }
}
