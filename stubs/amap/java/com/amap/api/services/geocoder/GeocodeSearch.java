// Stands in for AMap's search services: reverse geocoding, the city and district of the nearest known place.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Place;

public class GeocodeSearch {
    /** coordinates are AMap's own (GCJ-02) */
    public static final String AMAP = "autonavi";
    private final Context mContext;
    private OnGeocodeSearchListener mListener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        mContext = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        OnGeocodeSearchListener l = mListener;
        if (!Place.online(mContext)) {
            Place.post(() -> l.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION));
            return;
        }
        // AMap answers any point from its own address data; in this stub only a city and district
        // present in places.tsv can come back, taken from the nearest row.
        Place nearest = null;
        if (query.mPoint != null) {
            for (Place p : Place.ALL) {
                if (nearest == null || p.distanceTo(query.mPoint) < nearest.distanceTo(query.mPoint)) {
                    nearest = p;
                }
            }
        }
        RegeocodeResult result = nearest == null ? null
                : new RegeocodeResult(new RegeocodeAddress(nearest.city, nearest.district));
        Place.post(() -> l.onRegeocodeSearched(result, result != null ? AMapException.CODE_AMAP_SUCCESS
                : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER));
    }
}
