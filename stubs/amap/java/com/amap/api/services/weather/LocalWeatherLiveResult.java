// Stands in for AMap's search services: a live-weather answer.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final LocalWeatherLive mLive;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        mLive = live;
    }

    public LocalWeatherLive getLiveResult() {
        return mLive;
    }
}
