// Stands in for AMap's search services: the city whose weather is asked for.
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;
    final String mCity;

    public WeatherSearchQuery(String city, int type) {
        mCity = city;
    }
}
