/*
 * Tracks an appointed taxi order on a map. It shows the car and destination markers, the driver's
 * plate number and phone, the distance to the user and fare figures, and it asks for a rating when
 * the trip ends. initialize() fills in the labels, starts a 10-second timer, places the markers
 * and subscribes to the MQTT topic. Each timer tick asks OnlineClient for the car's position and
 * animates the car marker there. MQTT messages fill the marker's info window and trigger the
 * one-time route search; status 1 stops the timer and opens the rating dialog. The static
 * mActivity supplies the user's position.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.sellatro.commonlib.utils.CommonDialog;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.thirdlib.amap.BaseMapActivity;
import com.sellatro.thirdlib.amap.DrivingRouteOverlay;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.AppointTaxiBean;
import com.sellatro.traffic.entry.OrderBean;
import com.sellatro.traffic.tcp.OnlineClient;
import com.sellatro.traffic.utils.MqttUtil;
import com.sellatro.traffic.utils.UserInfoUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class AppointTaxiActivity extends BaseMapActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * Intent extra key under which start() stores the order and initView() reads it back.
     */
    private static final String ENTRY_POSITION = "AppointTaxiActivity";

    @BindView(R.id.appoint_taxi_number)
    TextView mNumber;
    @BindView(R.id.appoint_taxi_phone)
    TextView mPhone;
    @BindView(R.id.appoint_taxi_content)
    TextView mContent;
    @BindView(R.id.appoint_taxi_cancel)
    TextView mCancel;

    /**
     * Order taken from the intent. Its start coordinates (getLatitudeS/getLongitudeS) place the
     * car marker at first and begin the route, and its end coordinates place the end marker.
     */
    private AppointTaxiBean mAppointTaxiBean;
    /**
     * Car marker. move() animates it and MQTT messages write fare text into its info window.
     * onDriveRouteSearched() re-adds it after clearing the map and replaces this reference with
     * the new marker.
     */
    private Marker mTaxiMarker;

    /**
     * Drive-route search whose results are delivered to onDriveRouteSearched() on this activity.
     */
    private RouteSearch mRouteSearch;

    /**
     * mRoutePending makes the route to the destination get requested only once. Type 1 orders
     * request it immediately; other orders request it on the first MQTT message. mFinishPending
     * makes completion get handled only once.
     */
    private boolean mRoutePending = true;
    private boolean mFinishPending = true;

    /**
     * Static reference to the launching TaxiActivity, whose mLocationUtil supplies the user's
     * position. It is set in start() and cleared in onDestroy(), and is null when the screen is
     * recreated after its process was killed.
     */
    private static TaxiActivity mActivity;

    /**
     * mSubscription is the current position request; it is cancelled before each new request and
     * in onDestroy(). mLooper is the 10-second timer; it stops on trip completion and in
     * onDestroy().
     */
    private Subscription mSubscription;
    private Subscription mLooper;

    /**
     * The caller is stored in the static mActivity, so activity must be a TaxiActivity or the cast
     * throws ClassCastException.
     */
    public static void start(Activity activity, AppointTaxiBean mAppointTaxiBean) {
        mActivity = (TaxiActivity) activity;
        Intent intent = new Intent(activity, AppointTaxiActivity.class);
        intent.putExtra(ENTRY_POSITION, mAppointTaxiBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_appoint_taxi;
    }

    @Override
    protected void initView() {
        setToolbar("大家出行", true, false);
        mAppointTaxiBean = (AppointTaxiBean) getIntent().getSerializableExtra(ENTRY_POSITION);
        // Type 1 orders cannot be cancelled from this screen.
        if (mAppointTaxiBean.getType() == 1) {
            mCancel.setVisibility(View.GONE);
        }
        mMapView = findViewById(R.id.taxi_map);
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    @Override
    protected void business() {
        // Centres the map at zoom 12 on the user's position, given as [latitude, longitude], but
        // only while the launching TaxiActivity and its LocationUtil are still available.
        if (mActivity != null && mActivity.mLocationUtil != null) {
            double[] location = mActivity.mLocationUtil.getLocation();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location[0],
                    location[1])));
        }
        initialize();
    }

    /**
     * The call button confirms before dialing. Cancel shows a confirmation dialog and calls
     * cancelTaxi() only on the positive choice.
     */
    @OnClick({R.id.appoint_taxi_call, R.id.appoint_taxi_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appoint_taxi_call:
                callNumber(mAppointTaxiBean.getPhone());
                break;
            case R.id.appoint_taxi_cancel:
                CommonDialog.create(this)
                        .setTitle("提示")
                        .setContent("确定取消用车吗？")
                        .setPositive((dialog) -> cancelTaxi())
                        .show();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes both this screen and the TaxiActivity that opened it, if that reference is
            // still held.
            if (mActivity != null) {
                mActivity.finish();
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes any camera-change listener from the map, shows the driver's plate number and phone,
     * and starts polling.
     */
    private void setTaxiExecute() {
        aMap.setOnCameraChangeListener(null);
        mNumber.setText(mAppointTaxiBean.getNumber());
        mPhone.setText(mAppointTaxiBean.getPhone());
        startTimer();
    }

    /**
     * The first tick comes 10 seconds after start and then every 10 seconds. Each tick cancels a
     * still-running position request, calls MqttUtil's connected() for the topic and issues a new
     * request. No scheduler is given, so ticks arrive on RxJava's computation scheduler.
     */
    private void startTimer() {
        mLooper = Observable
                .interval(10L, 10L, TimeUnit.SECONDS)
                .subscribe((aLong) -> {
                    if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                        mSubscription.unsubscribe();
                    }
                    MqttUtil.getInstance().connected("one_to_one/PTP");
                    getTaxiAddress();
                });
    }

    /**
     * The car marker starts at the order's start coordinates. It lies flat, is anchored near its
     * top edge (0.4 across, 0.01 down) and has the plate number as its title. A second marker at
     * the end coordinates is added but no reference to it is kept.
     */
    private void createMarker() {
        MarkerOptions mMarkerOptions = new MarkerOptions();
        mMarkerOptions.position(new LatLng(mAppointTaxiBean.getLatitudeS(), mAppointTaxiBean.getLongitudeS
                ()));
        mMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
        mMarkerOptions.setFlat(true);
        mMarkerOptions.title("车牌:" + mAppointTaxiBean.getNumber());
        mMarkerOptions.anchor(0.4f, 0.01f);
        mTaxiMarker = aMap.addMarker(mMarkerOptions);
        aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point))
                .setFlat(true)
                .position(new LatLng(mAppointTaxiBean.getLatitudeE(), mAppointTaxiBean.getLongitudeE())));
    }

    /**
     * Requests the car's position for this account, order and plate, and skips a null reply.
     * Example: latitude 30.1 with longitude 0 is dropped, while non-zero coordinates with speed
     * 149 move the marker.
     */
    private void getTaxiAddress() {
        mSubscription = OnlineClient.getInstance()
                .getTaxiAddress(UserInfoUtil.getAccount(this), mAppointTaxiBean.getOrderId(),
                        mAppointTaxiBean.getNumber())
                .subscribe(newSubscriber(message -> {
                    if (message == null) {
                        return;
                    }
                    // Null once the launching TaxiActivity reference is cleared, in which case
                    // only the marker moves.
                    double[] currentLocation = mActivity != null && mActivity.mLocationUtil != null
                            ? mActivity.mLocationUtil.getLocation() : null;
                    // An update is ignored if either coordinate is 0 or the speed is 150 or more.
                    // The distance shown is the straight line from car to user, truncated to whole
                    // metres, and only while the user's position is known.
                    if (message.getLatitude() != 0 && message.getLongitude() != 0 && message.getSpeed() < 150) {
                        if (currentLocation != null) {
                            mContent.setText("司机距离您大约还有" + (int) AMapUtils.calculateLineDistance(new LatLng(message
                                    .getLatitude(), message.getLongitude()), new LatLng(currentLocation[0],
                                    currentLocation[1])) + "米!");
                        }
                        move(new LatLng(message.getLatitude(), message.getLongitude()));
                    }
                }));
    }

    /**
     * setTaxiExecute() starts the timer before createMarker() assigns mTaxiMarker. This works only
     * because move() dereferences the marker no earlier than the first tick, 10 seconds later.
     */
    private void initialize() {
        setTaxiExecute();
        createMarker();
        subscribeMqtt();
    }

    private void subscribeMqtt() {
        // Type 1 orders request the start-to-end route at once and clear mRoutePending, so the
        // MQTT handler does not request it again.
        if (mAppointTaxiBean.getType() == 1) {
            mCancel.setVisibility(View.GONE);
            mRoutePending = false;
            setRouteSearch(new RouteSearch.FromAndTo(new LatLonPoint(mAppointTaxiBean.getLatitudeS()
                    , mAppointTaxiBean.getLongitudeS()), new LatLonPoint(mAppointTaxiBean.getLatitudeE()
                    , mAppointTaxiBean.getLongitudeE())));
        }
        // View changes in this handler go through runOnUiThread, so the handler can run on any
        // thread. A status 1 message, handled once, unsubscribes the topic, stops the timer, opens
        // the rating dialog and skips the rest. Any other message hides cancel and requests the
        // route the first time through, then writes distance and price into the car marker's info
        // window.
        MqttUtil.getInstance().subscribe("one_to_one/PTP", (mqttBean) -> {
            if (mqttBean.getStatu() == 1 && mFinishPending) {
                mFinishPending = false;
                MqttUtil.getInstance().unSubscribe("one_to_one/PTP");
                if (mLooper != null && !mLooper.isUnsubscribed()) {
                    mLooper.unsubscribe();
                }
                runOnUiThread(() -> showEvaluateDialog());
                return;
            }
            if (mRoutePending) {
                mRoutePending = false;
                runOnUiThread(() -> mCancel.setVisibility(View.GONE));
                setRouteSearch(new RouteSearch.FromAndTo(new LatLonPoint(mAppointTaxiBean.getLatitudeS()
                        , mAppointTaxiBean.getLongitudeS()), new LatLonPoint(mAppointTaxiBean.getLatitudeE()
                        , mAppointTaxiBean.getLongitudeE())));
            }
            runOnUiThread(() -> {
                if (mTaxiMarker != null) {
                    mTaxiMarker.setSnippet("行驶里程(米):" + mqttBean.getDistance() + "\n" + "里程价格(元):" + mqttBean.getPrice());
                    mTaxiMarker.showInfoWindow();
                }
            });
        });
    }

    /**
     * Slides the car marker to latLng over 10000 ms, the same length as the polling interval, so
     * consecutive moves follow each other without a gap.
     */
    private void move(LatLng latLng) {
        Animation animation = new TranslateAnimation(latLng);
        animation.setDuration(10000);
        mTaxiMarker.setAnimation(animation);
        mTaxiMarker.startAnimation();
    }

    /**
     * Builds an OrderBean from the order's id, phone and plate for the rating dialog. Submitting
     * sends the score and text, toasts the result, dismisses the dialog and finishes the screen. A
     * null reply only stops the progress indicator and leaves the dialog open. Dismissing the
     * dialog also finishes the screen.
     */
    private void showEvaluateDialog() {
        OrderBean orderBean = new OrderBean();
        orderBean.setOrderId(mAppointTaxiBean.getOrderId());
        orderBean.setPhone(mAppointTaxiBean.getPhone());
        orderBean.setNumber(mAppointTaxiBean.getNumber());
        EvaluateDialog.getInstance()
                .setOnEvaluateListener(new EvaluateDialog.OnEvaluateListener() {

                    @Override
                    public void OnEvaluate(CommonDialog commonDialog, byte score, String content) {
                        showProgress(getString(R.string.common_get_data), true, null);
                        OnlineClient.getInstance()
                                .submitEvaluate(mAppointTaxiBean.getOrderId(), score, content)
                                .subscribe(newSubscriber(message -> {
                                    stopProgress();
                                    if (message == null) {
                                        return;
                                    }
                                    if (message.getType() == 0) {
                                        ToastUtil.showToast(AppointTaxiActivity.this, "感谢你的评分");
                                    } else {
                                        ToastUtil.showToast(AppointTaxiActivity.this, "评分失败");
                                    }
                                    commonDialog.dismiss();
                                    finish();
                                }));
                    }

                    @Override
                    public void OnDismiss() {
                        finish();
                    }
                })
                .show(this, orderBean);
    }

    /**
     * Sends the cancel request. A null reply is reported as a server timeout, type 0 finishes the
     * screen, and any other type only shows a failure toast.
     */
    private void cancelTaxi() {
        showProgress(getString(R.string.common_get_data), true, null);
        OnlineClient.getInstance()
                .cancelTaxi(UserInfoUtil.getAccount(this), mAppointTaxiBean.getOrderId(),
                        mAppointTaxiBean.getNumber())
                .subscribe(newSubscriber(message -> {
                    stopProgress();
                    if (message == null) {
                        ToastUtil.showToast(this, "与服务器链接超时 ");
                        return;
                    }
                    if (message.getType() == 0) {
                        ToastUtil.showToast(this, "成功取消");
                        finish();
                    } else {
                        ToastUtil.showToast(this, "取消约车失败");
                    }
                }));
    }

    /**
     * Confirms before dialing. Without CALL_PHONE permission it requests the permission with code
     * 1, and the number is not dialed on that press.
     */
    private void callNumber(String phone) {
        CommonDialog.create(this)
                .setTitle("是否拨打该号码?")
                .setContent("电话：" + phone)
                .setPositive("拨号", (dialog) -> {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager
                            .PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(AppointTaxiActivity.this, new String[]{android.Manifest
                                .permission.CALL_PHONE}, 1);
                    } else {
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Requests a driving route asynchronously with strategy value 2 and with no waypoints, avoid
     * areas or avoided road. The result arrives in onDriveRouteSearched().
     */
    private void setRouteSearch(RouteSearch.FromAndTo fromAndTo) {
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    /**
     * Clears the map first, which removes the end-point marker and any earlier route, then re-adds
     * the car marker from its own options. On success the first path is drawn without node icons
     * and the camera zooms to fit it. An empty result toasts no_result, and an error toasts the
     * numeric code.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        aMap.clear(true);
        if (mTaxiMarker != null) {
            mTaxiMarker = aMap.addMarker(mTaxiMarker.getOptions());
        }
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    final DrivePath drivePath = result.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(aMap, drivePath,
                            result.getStartPos(), result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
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

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    /**
     * Clears the static mActivity first so the launching TaxiActivity is no longer held. Then it
     * dismisses the rating dialog, cancels both subscriptions and unsubscribes the MQTT topic.
     */
    @Override
    protected void onDestroy() {
        mActivity = null;
        EvaluateDialog.getInstance().dismiss();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mLooper != null && !mLooper.isUnsubscribed()) {
            mLooper.unsubscribe();
        }
        MqttUtil.getInstance().unSubscribe("one_to_one/PTP");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes this screen. After confirmation it opens the home screen and leaves
        // the order screen running behind it; without confirmation nothing happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonDialog.create(this)
                    .setTitle("提示")
                    .setContent("订单正在进行中,确定退到后台运行吗？")
                    .setPositive((dialog) -> {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                    })
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
