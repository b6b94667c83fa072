/*
 * Drives the tabbed home into the IC card screen and checks its map of top-up places. With
 * location, the map centres on the reported position and shows markers within 100 km, nearest
 * first; offline or without location permission, it shows no markers. Each test starts from
 * home(), which opens MainActivityO and reports 30.2741, 120.1551 before any tap.
 */
package com.sellatro.traffic.ui.main;

import android.Manifest;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.HomeMenuEnumO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ICCardActivityTest extends TabbedHomeTest {

    @Test
    public void topUpPlacesAroundTheFixAsMarkers() {
        home();
        tap(HomeMenuEnumO.THIRTEEN);
        AMap map = map(started(mHome, ICCardActivity.class), R.id.activity_map);
        assertCentred(map, 30.2741, 120.1551);
        // The place search answers asynchronously, so the test polls until the first markers
        // appear instead of reading them at once.
        waitFor(() -> !map.getMapScreenMarkers().isEmpty());
        for (Marker marker : map.getMapScreenMarkers()) {
            // calculateLineDistance returns metres, so 100000 bounds every marker to 100 km from
            // the reported position.
            assertTrue(AMapUtils.calculateLineDistance(marker.getPosition(), new LatLng(30.2741, 120.1551)) <= 100000);
        }
        assertEquals("杭州通服务网点(武林)", map.getMapScreenMarkers().get(0).getTitle()); // nearest first
    }

    @Test
    public void offlineFindsNothing() {
        home();
        offline();
        tap(HomeMenuEnumO.THIRTEEN);
        AMap map = map(started(mHome, ICCardActivity.class), R.id.activity_map);
        shadowOf(Looper.getMainLooper()).idle(); // the search's answer
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }

    @Test
    public void withoutLocationToastsAndFindsNothingAtZero() {
        // Both location permissions are denied before home() opens, so the screen starts with no
        // position to search from.
        shadowOf(mApp).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        home();
        tap(HomeMenuEnumO.THIRTEEN);
        AMap map = map(started(mHome, ICCardActivity.class), R.id.activity_map);
        assertEquals("获取定位信息失败!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the search's answer
        // The search is still answered once the looper idles, but it places no marker on the map.
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }
}
