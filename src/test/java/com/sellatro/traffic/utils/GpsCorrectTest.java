/*
 * Checks GpsCorrect.transform: a Hangzhou GPS fix moves between 100 and 1000 metres, and a Paris
 * point comes back unchanged.
 */
package com.sellatro.traffic.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.sellatro.traffic.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GpsCorrectTest extends AppTest {

    @Test
    public void transformShiftsAGpsFixInChinaAndKeepsOtherPoints() {
        // a WGS-84 fix in Hangzhou lies some hundred metres off on AMap's GCJ-02 map
        LatLng hangzhou = GpsCorrect.transform(30.2741, 120.1551);
        float shift = AMapUtils.calculateLineDistance(hangzhou, new LatLng(30.2741, 120.1551));
        assertTrue(String.valueOf(shift), shift > 100 && shift < 1000);
        LatLng paris = GpsCorrect.transform(48.8566, 2.3522);
        // A delta of 0 demands exact equality, so a point outside China is returned without any
        // change.
        assertEquals(48.8566, paris.latitude, 0);
        assertEquals(2.3522, paris.longitude, 0);
    }
}
