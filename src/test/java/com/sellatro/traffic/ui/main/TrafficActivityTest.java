/*
 * Opens the traffic screen from the first menu entry and checks that its map has the traffic layer
 * on. With a position, the map centres there at zoom 12; without location permission, it toasts
 * the failure and stays at zoom 10.
 */
package com.sellatro.traffic.ui.main;

import android.Manifest;

import com.amap.api.maps.AMap;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.HomeMenuEnumO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrafficActivityTest extends TabbedHomeTest {

    @Test
    public void trafficLayerCentredOnTheFix() {
        home();
        tap(HomeMenuEnumO.ONE);
        AMap map = map(started(mHome, TrafficActivity.class), R.id.activity_map);
        assertTrue(map.isTrafficEnabled());
        assertCentred(map, 30.2741, 120.1551);
    }

    @Test
    public void withoutLocationTrafficShowsAndToasts() {
        shadowOf(mApp).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        home();
        tap(HomeMenuEnumO.ONE);
        AMap map = map(started(mHome, TrafficActivity.class), R.id.activity_map);
        // The failure toast comes from the traffic screen itself, since it is the latest one
        // shown.
        assertEquals("获取定位信息失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isTrafficEnabled());
        // Zoom 10 rather than assertCentred's 12 shows the camera was never moved to a position.
        assertEquals(10, map.getCameraPosition().zoom, 0);
    }
}
