/*
 * Checks the Nearby tab of the tabbed home, the second bottom tab. Its map centres on the first
 * reported position. Each of the five category toggles adds markers when switched on and removes
 * exactly those when switched off. A later position leaves the camera where it is, and toggling
 * offline adds nothing.
 */
package com.sellatro.traffic.ui.main;

import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.sellatro.traffic.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LocationFragmentTest extends TabbedHomeTest {

    @Test
    public void togglesShowAndRemoveTheirPlacesAroundTheFix() {
        home();
        ((android.view.ViewGroup) mHome.findViewById(R.id.main_bottom_tab)).getChildAt(1).performClick();
        assertEquals("附近", ((TextView) mHome.findViewById(R.id.toolbar_title)).getText().toString());
        AMap map = map(mHome, R.id.fragment_location_map);
        assertCentred(map, 30.2741, 120.1551);
        int[] toggles = {R.id.location_bus, R.id.location_bike, R.id.location_dt, R.id.location_stop, R.id.location_ic};
        int[] shown = new int[toggles.length];
        for (int i = 0; i < toggles.length; i++) {
            int before = map.getMapScreenMarkers().size();
            click(mHome, toggles[i]);
            // before is a fresh local on each pass, so the lambda can capture it; the wait ends
            // once this toggle's search adds at least one marker.
            waitFor(() -> map.getMapScreenMarkers().size() > before);
            shown[i] = map.getMapScreenMarkers().size() - before;
        }
        // each toggle switched off takes away its own markers only
        for (int i = toggles.length - 1; i >= 0; i--) {
            int before = map.getMapScreenMarkers().size();
            click(mHome, toggles[i]);
            // Toggles go off in reverse order, so with 3 then 5 markers shown, switching the
            // second off from 8 must leave 3.
            assertEquals(before - shown[i], map.getMapScreenMarkers().size());
        }
        // only the first fix centres the map
        fixLater(30.3, 120.2);
        assertCentred(map, 30.2741, 120.1551);
        // offline a toggle finds nothing
        offline();
        int before = map.getMapScreenMarkers().size();
        click(mHome, R.id.location_bus);
        // Offline, the search for the switched-on bus toggle adds no marker to those already
        // counted.
        assertEquals(before, map.getMapScreenMarkers().size());
    }
}
