/*
 * Hosts a ViewPager whose pages are switched by a custom bottom tab bar. It requests location and
 * storage permissions at start, and on grant starts a LocationUtil published through
 * BaseApplication. initView sets the pager adapter, the permission listener and EventBus
 * registration before business wires the tabs and issues the request. EvenBean events with state 3
 * open a dial confirmation. onDestroy unregisters and shuts location down, and back must be
 * pressed twice within 1.5 seconds to leave.
 */
package com.sellatro.traffic.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.sellatro.commonlib.main.BaseActivity;
import com.sellatro.commonlib.utils.CommonDialog;
import com.sellatro.commonlib.utils.PermissionUtil;
import com.sellatro.commonlib.utils.ToastUtil;
import com.sellatro.thirdlib.amap.LocationUtil;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.R;
import com.sellatro.traffic.adapter.main.MainPagerAdapter;
import com.sellatro.traffic.entry.EvenBean;
import com.sellatro.traffic.view.HomeTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivityO extends BaseActivity {
    @BindView(R.id.main_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.main_bottom_tab)
    HomeTabLayout mTabLayout;
    private PermissionUtil mPermissionUtil;
    /**
     * Request code for CALL_PHONE in callNumber.
     */
    private final int CALL_PHONE = 456;
    /**
     * The code passed in business, and the one matched in onRequestPermissionsResult.
     */
    private final int TAKE_LOCATION = 666;
    private LocationUtil mLocationUtil;

    @Override
    protected void initView() {
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        mPermissionUtil = new PermissionUtil();
        // Any grant callback starts location; the request code is ignored.
        mPermissionUtil.setOnGrantedListener(requestCode -> startLocation());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void business() {
        mTabLayout.setOnTabClickListener(new HomeTabLayout.OnTabClickListener() {
            @Override
            public void onClick(int index) {
                // Passing false switches pages without the smooth-scroll animation; re-clicking
                // the current tab does nothing.
                mViewPager.setCurrentItem(index, false);
            }

            @Override
            public void onReClick(int index) {

            }
        });
        // Marks the first tab as checked at start.
        mTabLayout.setItemChecked(0);
        String[] per = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Four permissions requested together under TAKE_LOCATION.
        mPermissionUtil.requestPermissions(this, per, "考勤系统需要定位权限,请授权!", TAKE_LOCATION);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    /**
     * Only starts the util and publishes it via BaseApplication; no location or error listener is
     * set here.
     */
    private void startLocation() {
        mLocationUtil = new LocationUtil(this);
        mLocationUtil.start();
        BaseApplication.getInstance().setLocationUtil(mLocationUtil);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EvenBean event) {
        // Only state 3 is handled: msg is offered as a number to dial.
        if (event.getState() == 3) {
            callNumber(event.getMsg());
        }

    }

    /**
     * Dials at once if CALL_PHONE is held; otherwise it only requests the permission on that tap.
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


    /**
     * Time of the last toast-showing back press; 0 means the first press always shows the toast.
     */
    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press within 1500 ms of the toast goes to super; a later one restarts the
            // window.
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both listeners are detached before stop, and nothing is done if location never started.
        if (mLocationUtil != null) {
            mLocationUtil.setOnLocationListener(null);
            mLocationUtil.setOnErrorListener(null);
            mLocationUtil.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order of the requested array, so index 0 is coarse location;
        // the other three results are not checked. A cancelled request has no results and counts
        // as denied.
        if (requestCode == TAKE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startLocation();
            else
                ToastUtil.showToast(MainActivityO.this, "拒绝定位权限将导致部分功能无法使用");
        }
    }
}
