/*
 * Follows the tabbed home's SEVENTEEN entry to MoreActivity and on to MoreItemActivity's map,
 * using TabbedHomeTest's helpers for tapping, started screens, location fixes and map checks. The
 * first test expects 22 categories and opens the first one. Its map must centre on the first fix
 * and show only markers of that category. A second fix must move neither the centre nor the
 * markers. The offline test expects the same centring but no markers.
 */
package com.sellatro.traffic.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.sellatro.traffic.R;
import com.sellatro.traffic.entry.HomeMenuEnumO;
import com.sellatro.traffic.ui.main.MoreItemActivity;
import com.sellatro.traffic.ui.main.TabbedHomeTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoreActivityTest extends TabbedHomeTest {

    @Test
    public void categoryMapCentresOnTheFirstFixAndShowsItsPlaces() {
        home();
        tap(HomeMenuEnumO.SEVENTEEN);
        MoreActivity more = started(mHome, MoreActivity.class);
        RecyclerView list = more.findViewById(R.id.swipe_target);
        // The list must hold 22 categories, and its first child is the first category.
        assertEquals(22, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.more_content);
        assertEquals("加油站", first.getText().toString());
        list.getChildAt(0).performClick();
        MoreItemActivity item = started(more, MoreItemActivity.class);
        assertEquals("加油站", ((TextView) item.findViewById(R.id.toolbar_title)).getText().toString());
        AMap map = map(item, R.id.activity_map);
        fixLater(30.2741, 120.1551); // the home's location posts a LatBean
        assertCentred(map, 30.2741, 120.1551);
        // Markers arrive some time after the fix, so the test waits for at least one before
        // checking titles.
        waitFor(() -> !map.getMapScreenMarkers().isEmpty());
        for (Marker marker : map.getMapScreenMarkers()) {
            // Passing the title as the assertion message shows which marker failed.
            assertTrue(marker.getTitle(), marker.getTitle().contains("加油站"));
        }
        int shown = map.getMapScreenMarkers().size();
        // A fix at another point must leave the centre on the first fix and change no marker
        // count, so the map follows only the first fix.
        fixLater(30.30, 120.20);
        assertCentred(map, 30.2741, 120.1551);
        assertEquals(shown, map.getMapScreenMarkers().size());
    }

    @Test
    public void offlineCategoryMapFindsNothing() {
        home();
        offline();
        tap(HomeMenuEnumO.SEVENTEEN);
        MoreActivity more = started(mHome, MoreActivity.class);
        ((RecyclerView) more.findViewById(R.id.swipe_target)).getChildAt(0).performClick();
        AMap map = map(started(more, MoreItemActivity.class), R.id.activity_map);
        fixLater(30.2741, 120.1551);
        // Even with offline() in effect, the map still centres on the fix, but it must show no
        // markers.
        assertCentred(map, 30.2741, 120.1551);
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }
}
