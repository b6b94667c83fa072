package com.sellatro.traffic.utils;

/**
 * A point as latitude and longitude in degrees.
 */
public class JZLocationConverter {

    public static class LatLng {
        public double latitude;
        public double longitude;
    }
}
