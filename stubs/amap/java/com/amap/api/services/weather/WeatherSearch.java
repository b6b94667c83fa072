// Stands in for AMap's search services: live weather by city, from weather.tsv.
package com.amap.api.services.weather;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Place;

public class WeatherSearch {
    private WeatherSearchQuery mQuery;
    private OnWeatherSearchListener mListener;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        mQuery = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        mListener = listener;
    }

    /** live weather only; "杭州" and "杭州市" name the same city */
    public void searchWeatherAsyn() {
        String city = mQuery.mCity == null ? "" : mQuery.mCity.replaceAll("市$", "");
        LocalWeatherLiveResult result = null;
        for (String[] row : Place.read("weather.tsv")) {
            if (row[0].equals(city)) {
                result = new LocalWeatherLiveResult(new LocalWeatherLive(row[1]));
            }
        }
        LocalWeatherLiveResult r = result;
        OnWeatherSearchListener l = mListener;
        // Unlike AMap's weather search, which needs a connection, this stub answers offline too,
        // from the bundled file.
        Place.post(() -> l.onWeatherLiveSearched(r, r != null ? AMapException.CODE_AMAP_SUCCESS
                : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER));
    }
}
