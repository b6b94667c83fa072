package com.sellatro.traffic.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.sellatro.traffic.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GpsCorrectTest extends AppTest {

    @Test
    public void transformUndoesTheOffsetInChinaAndKeepsOtherPoints() {
        // GCJ-02 -> WGS-84 -> GCJ-02: back within a few metres of the point, after a shift of some hundred metres
        LatLng hangzhou = GpsCorrect.transform(30.2741, 120.1551);
        assertTrue(AMapUtils.calculateLineDistance(hangzhou, new LatLng(30.2741, 120.1551)) < 5);
        JZLocationConverter.LatLng gcj = new JZLocationConverter.LatLng();
        gcj.latitude = 30.2741;
        gcj.longitude = 120.1551;
        JZLocationConverter.LatLng wgs = JZLocationConverter.gcj02ToWgs84(gcj);
        assertTrue(AMapUtils.calculateLineDistance(new LatLng(wgs.latitude, wgs.longitude), new LatLng(30.2741, 120.1551)) > 100);
        LatLng paris = GpsCorrect.transform(48.8566, 2.3522);
        assertEquals(48.8566, paris.latitude, 0);
        assertEquals(2.3522, paris.longitude, 0);
    }
}
