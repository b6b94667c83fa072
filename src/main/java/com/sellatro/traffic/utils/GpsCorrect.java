/*
 * Converts a raw GPS latitude and longitude into the coordinate system that the AMap SDK draws in,
 * using the application context.
 */
package com.sellatro.traffic.utils;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.sellatro.traffic.BaseApplication;

public class GpsCorrect {

    public static LatLng transform(double lat, double lon) {
        // 高德GPS转换
        CoordinateConverter converter = new CoordinateConverter(BaseApplication.getInstance());
// CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
// 待转换坐标点 LatLng类型
        try {
            converter.coord(new LatLng(lat, lon));
            // 执行转换操作
            return converter.convert();
        } catch (Exception e) {
            // If the conversion throws, the input point comes back unchanged, so callers always
            // get a LatLng.
            return new LatLng(lat, lon);
        }
    }
}
