// Stands in for AMap's search services: a city's live weather.
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String mWeather;

    LocalWeatherLive(String weather) {
        mWeather = weather;
    }

    /** e.g. 多云 */
    public String getWeather() {
        return mWeather;
    }
}
