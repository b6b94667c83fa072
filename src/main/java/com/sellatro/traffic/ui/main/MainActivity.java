/*
 * Drives the home screen. It shows the user's details, a 4-column menu grid and a traffic-control
 * message. Once location permission is granted, it starts location updates: the first usable fix
 * is reverse-geocoded into the location label, and a live weather query fills the weather label.
 * initView must run before business, because business uses mPermissionUtil and relies on the
 * geocode listener set up there. EvenBean events from EventBus either refresh the user labels
 * (state 1) or offer to dial a number (state 3). Registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.sellatro.traffic.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.sellatro.commonlib.main.BaseActivity;
import com.sellatro.commonlib.utils.CommonDialog;
import com.sellatro.commonlib.utils.PermissionUtil;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.thirdlib.amap.LocationUtil;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.R;
import com.sellatro.traffic.adapter.main.HomeMenuAdapter;
import com.sellatro.traffic.entry.EvenBean;
import com.sellatro.traffic.entry.LatBean;
import com.sellatro.traffic.http.Online.OnlineClient;
import com.sellatro.traffic.utils.UpgradeUtil;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.main_location)
    TextView mLocation;
    @BindView(R.id.main_name)
    TextView mName;
    @BindView(R.id.main_phone)
    TextView mPhone;
    @BindView(R.id.main_number)
    TextView mNumber;
    @BindView(R.id.main_message)
    TextView mMessage;
    @BindView(R.id.main_weather)
    TextView mWeather;
    /**
     * Latest fix as [latitude, longitude]. It is overwritten on every non-zero fix, including
     * after the one-time geocode, and nulled in onDestroy.
     */
    private double[] mLatData = new double[2];
    private PermissionUtil mPermissionUtil;
    /**
     * Set once the first reverse-geocode request is sent, so later fixes only refresh mLatData and
     * never query again.
     */
    private boolean isLocation;
    /**
     * Request code used when asking for CALL_PHONE in callNumber.
     */
    private final int CALL_PHONE = 456;

    @BindView(R.id.main_item_container)
    RecyclerView mRecyclerView;
    private HomeMenuAdapter mAdapter;
    private LocationUtil mLocationUtil;
    private GeocodeSearch mGeocodeSearch;
    private WeatherSearch mWeatherSearch;

    @Override
    protected void initView() {
        setToolbar("杭州交通", false);
        mPermissionUtil = new PermissionUtil();
        // The request code passed to the listener is ignored; any callback starts location.
        mPermissionUtil.setOnGrantedListener(requestCode -> startLocation());
        EventBus.getDefault().register(this);
        mGeocodeSearch = new GeocodeSearch(MainActivity.this);
        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null) {
                    return;
                }
                // City and district are joined by a comma; for example, city "A" and district "B"
                // give "A,B".
                String city = regeocodeResult.getRegeocodeAddress().getCity() + "," + regeocodeResult.getRegeocodeAddress().getDistrict();
                mLocation.setText(city);
                UserInfoUtil.saveCity(MainActivity.this, regeocodeResult.getRegeocodeAddress().getCity());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
    }

    @Override
    protected void business() {
        mAdapter = new HomeMenuAdapter(this, R.layout.recycler_home_menu);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Four menu cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSmoothScrollbarEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        // On grant, the listener set in initView calls startLocation, which in turn triggers
        // geocoding and the weather lookup.
        mPermissionUtil.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, "出租车功能需要地图定位权限，请授权！");
        // Not logged in shows the not-logged-in text, logged in but incomplete shows the
        // incomplete-profile text, and only a complete profile shows the stored name.
        mName.setText(!UserInfoUtil.getIsLogin(this) ? "未登录" : (UserInfoUtil.getIsComplete(this) ? UserInfoUtil.getName(this) : "未完善个人信息"));
        mPhone.setText(!UserInfoUtil.getIsLogin(this) ? "" : UserInfoUtil.getAccount(this));
        // The plate number appears only when the user is both logged in and has a complete
        // profile; otherwise the no-plate text is shown.
        mNumber.setText((UserInfoUtil.getIsLogin(this) && UserInfoUtil.getIsComplete(this)) ? UserInfoUtil.getNumber(this) : "未关联车牌号");
        getTrafficControls();
        getVersion();
    }


    /**
     * Each call creates a new LocationUtil, publishes it through BaseApplication.setLocationUtil
     * and fires one live weather query.
     */
    private void startLocation() {
        mLocationUtil = new LocationUtil(this);
        mLocationUtil.setOnLocationListener(aMapLocation -> {
            // A fix with zero latitude or longitude is dropped entirely, so neither mLatData nor
            // the geocode is touched.
            if (aMapLocation.getLongitude() != 0 && aMapLocation.getLatitude() != 0) {
                mLatData[0] = aMapLocation.getLatitude();
                mLatData[1] = aMapLocation.getLongitude();
                EventBus.getDefault().post(new LatBean(mLatData[0], mLatData[1]));
                // After the first geocode request, fixes only update the stored coordinates.
                if (isLocation) {
                    return;
                }
                // Reverse-geocode query around the fix with radius 200 and the AMAP coordinate
                // type; the answer arrives in onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 200, GeocodeSearch.AMAP);
                mGeocodeSearch.getFromLocationAsyn(query);
                // The flag is set when the request is sent, not when a result comes back, so only
                // one lookup is ever issued.
                isLocation = true;
            }


        });
        mLocationUtil.setOnErrorListener(aMapLocation -> {
            ToastUtil.showToast(MainActivity.this, "定位出错");
        });
        mLocationUtil.start();
        BaseApplication.getInstance().setLocationUtil(mLocationUtil);
        mWeatherSearch = new WeatherSearch(this);
        mWeatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
                // Weather text is shown only when rCode is 1000 and a live result exists; every
                // other case shows the fallback text.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                        String weather = localWeatherLiveResult.getLiveResult().getWeather();
                        mWeather.setText(weather);
                    } else {
                        mWeather.setText("暂无天气信息");
                    }
                } else {
                    mWeather.setText("暂无天气信息");
                }
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

            }
        });
        // The query uses a fixed city name, not the geocoded location, and runs once per
        // startLocation call.
        WeatherSearchQuery mQuery = new WeatherSearchQuery("杭州", WeatherSearchQuery.WEATHER_TYPE_LIVE);//实时天气
        mWeatherSearch.setQuery(mQuery);
        mWeatherSearch.searchWeatherAsyn();//异步搜索;

    }

    @OnClick({R.id.main_number, R.id.main_login, R.id.main_weather_container})
    public void onClick(View v) {
        // Plate number and login clicks open MeActivity; the weather container is also bound here
        // but reaches default and does nothing.
        switch (v.getId()) {
            case R.id.main_number:
            case R.id.main_login:
                MeActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EvenBean event) {
        // State 1 recomputes the three user labels with the same rules as business; state 3 treats
        // msg as a phone number to offer for dialing.
        if (event.getState() == 1) {
            mName.setText(!UserInfoUtil.getIsLogin(this) ? "未登录" : (UserInfoUtil.getIsComplete(this) ? UserInfoUtil.getName(this) : "未完善个人信息"));
            mPhone.setText(!UserInfoUtil.getIsLogin(this) ? "" : UserInfoUtil.getAccount(this));
            mNumber.setText((UserInfoUtil.getIsLogin(this) && UserInfoUtil.getIsComplete(this)) ? UserInfoUtil.getNumber(this) : "未关联车牌号");
        } else if (event.getState() == 3) {
            callNumber(event.getMsg());
        }

    }


    private void getTrafficControls() {
        // Sends the account when logged in, otherwise an empty string; the response msg becomes
        // the message label text.
        OnlineClient.getInstance().getTrafficControls(UserInfoUtil.getIsLogin(this) ? UserInfoUtil.getAccount(this) : "").subscribe(newSubscriber(controlsBean -> {
            mMessage.setText(controlsBean.getMsg());
            // Selecting the TextView lets it scroll if the layout gives it marquee ellipsizing.
            mMessage.setSelected(true);
        }));
    }

    /**
     * The positive button dials at once if CALL_PHONE is already held. Otherwise it requests the
     * permission with code CALL_PHONE and places no call on that tap.
     */
    private void callNumber(String msg) {
        CommonDialog.create(this)
                .setTitle("是否拨打该号码?")
                .setContent("电话:" + msg)
                .setPositive("拨号", dialog -> {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
                    } else {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + msg)));
                    }
                }).show();
    }

    private void getVersion() {
        com.sellatro.traffic.tcp.OnlineClient.getInstance().getVersion()
                .subscribe(newSubscriber(message -> UpgradeUtil.getInstance().checkUpgrade(this, message, false)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mMenuInflater = getMenuInflater();
        mMenuInflater.inflate(R.menu.menu_more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu_more opens MeActivity and consumes the event; any other item goes to super.
        switch (item.getItemId()) {
            case R.id.menu_more:
                MeActivity.start(MainActivity.this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows it.
     */
    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at t=10000 ms shows the toast and stores 10000. A second press
            // at 11000 (gap 1000 ≤ 1500) goes to super for normal back handling, while one at
            // 12000 (gap 2000) shows the toast again.
            if (System.currentTimeMillis() - mExitTime > 1500) {
                ToastUtil.showToast(this, "再按一次退出应用");
                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main_;
    }

    @Override
    protected void onDestroy() {
        // Stops location only if startLocation ever ran, then drops the coordinates and
        // unregisters from EventBus.
        super.onDestroy();
        if (mLocationUtil != null) {
            mLocationUtil.stop();
        }
        mLatData = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 777 is handled: location starts if the first result is granted,
        // otherwise a toast explains the loss. A cancelled request has no results and counts as
        // denied.
        if (requestCode == 777) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startLocation();
            else
                ToastUtil.showToast(MainActivity.this, "拒绝定位权限将导致部分功能无法使用");
        }
    }
}
