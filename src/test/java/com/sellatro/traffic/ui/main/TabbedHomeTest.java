package com.sellatro.traffic.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.sellatro.traffic.AppTest;
import com.sellatro.traffic.BaseApplication;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.HomeMenuEnumO;


import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tabbed home's tests: MainActivityO with a fix, its menu grid and the screens it starts. */
public abstract class TabbedHomeTest extends AppTest {
    protected MainActivityO mHome;

    /** the host starts the tabbed home and gives it a fix in Hangzhou */
    protected MainActivityO home() {
        mHome = open(MainActivityO.class, null);
        fix(30.2741, 120.1551);
        return mHome;
    }

    /** a later fix: the providers pass on one a second */
    protected void fixLater(double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fix(latitude, longitude);
        assertEquals(latitude, BaseApplication.getInstance().getLocationUtil().getLocation()[0], 0);
    }

    /** taps the cell of HomeFragment's menu grid that shows the entry */
    protected void tap(HomeMenuEnumO entry) {
        ViewGroup grid = mHome.findViewById(R.id.home_menu_container);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.home_menu_title)).getText().toString().equals(entry.getTitle())) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no cell " + entry);
    }

    /** the screen that `from` started last, running */
    protected <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** taps a view of the screen; Butter Knife takes the next tap only once the main looper has run */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** what the map view with that id shows */
    protected static AMap map(Activity activity, int id) {
        return ((MapView) activity.findViewById(id)).getMap();
    }

    /** the map looks at that point at zoom 12 */
    protected static void assertCentred(AMap map, double latitude, double longitude) {
        assertEquals(latitude, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(longitude, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(12, map.getCameraPosition().zoom, 0);
    }
}
