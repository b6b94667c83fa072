/*
 * Covers MainActivityO, the tabbed home: its three-page pager under the bottom tab bar and the
 * position requested at start. It also covers the location permission flow keyed on request code
 * 666, and the dial dialog, which either starts a call or requests CALL_PHONE with code 456. Tests
 * use TabbedHomeTest's helpers: home() opens the screen and reports a Hangzhou position, and tap()
 * clicks the menu grid cell whose title matches an entry.
 */
package com.sellatro.traffic.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.HomeMenuEnumO;
import com.sellatro.traffic.view.HomeTabItem;
import com.sellatro.traffic.view.HomeTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityOTest extends TabbedHomeTest {

    @Test
    public void pagerUnderTabsAndLocationOnStart() {
        home();
        // The application-wide location utility must return exactly the reported coordinates,
        // hence a tolerance of 0.
        assertArrayEquals(new double[]{30.2741, 120.1551}, BaseApplication.getInstance().getLocationUtil().getLocation(), 0);
        ViewPager pager = mHome.findViewById(R.id.main_viewpager);
        HomeTabLayout tabs = mHome.findViewById(R.id.main_bottom_tab);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((HomeTabItem) tabs.getChildAt(0)).isChecked());
        // Clicking tab 2 both moves the pager and moves the checked state, so afterwards only that
        // tab item is checked.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(mHome.findViewById(R.id.me_title).isShown());
        assertTrue(((HomeTabItem) tabs.getChildAt(2)).isChecked());
        assertFalse(((HomeTabItem) tabs.getChildAt(0)).isChecked());
        // the current tab tapped again is a re-click, another tab a click
        List<String> calls = new ArrayList<>();
        // From here the recording listener sees the taps: tab 2 is already current, so tapping it
        // reports a re-click, and tapping tab 1 reports a click.
        tabs.setOnTabClickListener(new HomeTabLayout.OnTabClickListener() {
            public void onClick(int position) {
                calls.add("click" + position);
            }

            public void onReClick(int position) {
                calls.add("again" + position);
            }
        });
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(1).performClick();
        assertEquals(List.of("again2", "click1"), calls);
    }

    @Test
    public void deniedLocationToastsThenGrantStartsIt() {
        // Denying both location permissions before the screen opens makes it request them on start
        // instead of starting to locate.
        shadowOf(mApp).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivityO activity = open(MainActivityO.class, null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(666, request.requestCode);
        // No location utility exists until a granted answer arrives.
        assertNull(BaseApplication.getInstance().getLocationUtil());
        assertTrue(ShadowToast.showedToast("获取定位信息失败")); // LocationFragment without location
        // The answers array has one slot per requested permission; the others stay 0, which is
        // PERMISSION_GRANTED, so only the first entry carries the denial.
        int[] answers = new int[request.requestedPermissions.length];
        answers[0] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(666, request.requestedPermissions, answers);
        assertEquals("拒绝定位权限将导致部分功能无法使用", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // An empty result, as delivered when the request is cancelled, still produces exactly one
        // more toast.
        activity.onRequestPermissionsResult(666, new String[0], new int[0]); // cancelled
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(BaseApplication.getInstance().getLocationUtil());
        // The shadow grant goes first so that locating can actually start once the granted answer
        // reaches the activity.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        answers[0] = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(666, request.requestedPermissions, answers);
        // The utility exists only after the grant, and it holds the position reported after it.
        fix(30.2741, 120.1551);
        assertArrayEquals(new double[]{30.2741, 120.1551}, BaseApplication.getInstance().getLocationUtil().getLocation(), 0);
    }

    @Test
    public void dialDialogDialsOrAsksForCallPermission() {
        home();
        tap(HomeMenuEnumO.NINE);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打该号码?", dialog.getTitleView().getText().toString());
        assertEquals("电话:12328", dialog.getContentView().getText().toString());
        // With CALL_PHONE held, the positive button starts ACTION_CALL directly, with a tel: URI
        // built from the number shown in the dialog.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12328", call.getDataString());

        // Once CALL_PHONE is denied, the positive button requests the permission instead of
        // starting a call.
        shadowOf(mApp).denyPermissions(Manifest.permission.CALL_PHONE);
        tap(HomeMenuEnumO.FOURTEEN);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("电话:4006070000", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(mHome).getLastRequestedPermission();
        assertEquals(456, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
    }
}
