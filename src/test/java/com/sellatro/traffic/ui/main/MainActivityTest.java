/*
 * Tests MainActivity, the home screen with a menu grid that has one cell per HomeMenuEnum value.
 * Once a position arrives, it shows a city, weather and a message. Its header labels come from the
 * login state saved by UserInfoUtil and are re-read when an EvenBean with code 1 is posted to
 * EventBus. It exits only on a second back press inside 1.5 s, routes three entries to MeActivity,
 * and requests fine location with request code 777. It extends AppTest directly, which supplies
 * open, fix, waitFor, offline and click.
 */
package com.sellatro.traffic.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.EvenBean;
import com.sellatro.traffic.entry.HomeMenuEnum;
import com.sellatro.traffic.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Reads the text of the view with that id as a String; the view must be a TextView or the cast
     * fails.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsMenuGridLocationAndWeather() {
        MainActivity activity = open(MainActivity.class, null);
        // open hands back the activity already driven to RESUMED.
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(android.arch.lifecycle.Lifecycle.State.RESUMED));
        RecyclerView grid = activity.findViewById(R.id.main_item_container);
        assertEquals(HomeMenuEnum.values().length, grid.getAdapter().getItemCount());
        assertEquals("未登录", text(activity, R.id.main_name));
        fix(30.2741, 120.1551);
        TextView location = activity.findViewById(R.id.main_location);
        // The city label fills asynchronously after the position is reported, so the test polls
        // for it, as it does for weather and message below.
        waitFor(() -> location.getText().toString().startsWith("杭州市,"));
        TextView weather = activity.findViewById(R.id.main_weather);
        waitFor(() -> weather.getText().length() > 0);
        TextView message = activity.findViewById(R.id.main_message);
        waitFor(() -> message.getText().length() > 0);
    }

    @Test
    public void offlineFixLeavesTheLocationText() {
        MainActivity activity = open(MainActivity.class, null);
        // The label is read before going offline, so a position reported offline must leave it
        // unchanged.
        String before = text(activity, R.id.main_location);
        offline();
        fix(30.2741, 120.1551);
        assertEquals(before, text(activity, R.id.main_location));
    }

    @Test
    public void labelsFollowLoginState() {
        // All five values are saved before the activity opens, because the screen reads the login
        // state when it is created.
        UserInfoUtil.saveAccount(mApp, "13900000001");
        UserInfoUtil.saveIsLogin(mApp, true);
        UserInfoUtil.saveName(mApp, "王五");
        UserInfoUtil.saveNumber(mApp, "浙A12345");
        UserInfoUtil.saveIsComplete(mApp, true);
        MainActivity activity = open(MainActivity.class, null);
        assertEquals("王五", text(activity, R.id.main_name));
        assertEquals("13900000001", text(activity, R.id.main_phone));
        assertEquals("浙A12345", text(activity, R.id.main_number));
        // the screens' refresh event re-reads the state
        UserInfoUtil.saveIsComplete(mApp, false);
        // Code 1 makes the screen re-read the saved state. Now incomplete, the name and plate fall
        // back to placeholder labels while the phone stays.
        EventBus.getDefault().post(new EvenBean(1, ""));
        assertEquals("未完善个人信息", text(activity, R.id.main_name));
        assertEquals("13900000001", text(activity, R.id.main_phone));
        assertEquals("未关联车牌号", text(activity, R.id.main_number));
        UserInfoUtil.saveIsLogin(mApp, false);
        EventBus.getDefault().post(new EvenBean(1, ""));
        assertEquals("未登录", text(activity, R.id.main_name));
        // Logged out, the phone label is emptied as well.
        assertEquals("", text(activity, R.id.main_phone));
    }

    private static void back(MainActivity activity) {
        // A down event and an up event are both dispatched so the activity sees one whole back
        // press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinAMomentLeaves() throws InterruptedException {
        MainActivity activity = open(MainActivity.class, null);
        back(activity);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // The count taken after the first warning lets the next press be checked for adding
        // exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        // the screen times presses by the wall clock: a press after 1.5 s only warns again
        Thread.sleep(1600);
        back(activity);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // This press follows the previous one at once, inside the window, so the activity
        // finishes.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuPlateAndLoginOpenMe() {
        MainActivity activity = open(MainActivity.class, null);
        ShadowActivity shadow = shadowOf(activity);
        // clickMenuItem calls the activity's options item handler directly, without showing a
        // menu.
        shadow.clickMenuItem(R.id.menu_more);
        assertEquals(MeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.main_number));
        assertEquals(MeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.main_login));
        assertEquals(MeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationPermissionAskedThenAnswered() {
        // With fine location denied and a rationale wanted, the screen toasts the rationale and
        // requests the permission on start.
        shadowOf(mApp).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(mApp.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        MainActivity activity = open(MainActivity.class, null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(777, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertEquals("出租车功能需要地图定位权限，请授权！", ShadowToast.getTextOfLatestToast());
        assertNull(BaseApplication.getInstance().getLocationUtil());
        // A denied answer shows the warning toast.
        activity.onRequestPermissionsResult(777, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝定位权限将导致部分功能无法使用", ShadowToast.getTextOfLatestToast());
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After the grant, the answer starts locating, and the next reported position fills the
        // city label.
        activity.onRequestPermissionsResult(777, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        fix(30.2741, 120.1551);
        TextView location = activity.findViewById(R.id.main_location);
        waitFor(() -> location.getText().toString().startsWith("杭州市,"));
    }
}
